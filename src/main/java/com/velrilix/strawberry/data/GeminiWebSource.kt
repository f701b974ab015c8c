/*
 * Serializable record of an optional uri and title; fields missing from input decode as null.
 */
package com.velrilix.strawberry.data

import kotlinx.serialization.Serializable

@Serializable
data class GeminiWebSource(
    val uri: String? = null,
    val title: String? = null,
)

/*
 * Serializable wrapper around one required text string; decoding fails if the text field is
 * missing.
 */
package com.velrilix.strawberry.data

import kotlinx.serialization.Serializable

@Serializable
data class GeminiPart(
    val text: String
)

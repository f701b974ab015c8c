/*
 * Serializable request body holding a required contents list plus an optional tools list that
 * defaults to null.
 */
package com.velrilix.strawberry.data

import kotlinx.serialization.Serializable

@Serializable
data class GeminiRequest(
    val contents: List<GeminiContent>,
    val tools: List<GeminiTool>? = null
)

/*
 * Serializable model of one response candidate.
 */
package com.velrilix.strawberry.data

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any key is missing.
 */
@Serializable
data class GeminiCandidate(
    val content: GeminiContent? = null,
    val finishReason: String? = null,
    val groundingMetadata: GeminiGroundingMetadata? = null,
)

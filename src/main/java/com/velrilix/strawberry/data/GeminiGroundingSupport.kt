/*
 * Serializable holder pairing an optional segment with optional integer indices; both default to
 * null when their fields are absent.
 */
package com.velrilix.strawberry.data

import kotlinx.serialization.Serializable

@Serializable
data class GeminiGroundingSupport(
    val segment: GeminiSegment? = null,
    val groundingChunkIndices: List<Int>? = null
)

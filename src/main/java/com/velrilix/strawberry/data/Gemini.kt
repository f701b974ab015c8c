package com.velrilix.strawberry.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class GeminiContent(val role: String? = null, val parts: List<GeminiPart> = emptyList())

@Serializable
data class GeminiTool(@SerialName("google_search") val googleSearch: JsonObject = JsonObject(emptyMap()))

@Serializable
data class GeminiResponse(val candidates: List<GeminiCandidate> = emptyList())

@Serializable
data class GeminiGroundingMetadata(
    val groundingChunks: List<GeminiGroundingChunk>? = null,
    val groundingSupports: List<GeminiGroundingSupport>? = null,
)

@Serializable
data class GeminiGroundingChunk(val web: GeminiWebSource? = null)

@Serializable
data class GeminiSegment(val startIndex: Int? = null, val endIndex: Int? = null, val text: String? = null)

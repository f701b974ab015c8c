/*
 * Serializable response that carries its audio content as a single string field.
 */
package com.velrilix.strawberry.speech

import kotlinx.serialization.Serializable

@Serializable
data class TtsResponse(
    val audioContent: String
)

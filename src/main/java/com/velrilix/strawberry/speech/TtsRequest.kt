/*
 * Bundles the input, voice and audio settings into one serializable speech request.
 */
package com.velrilix.strawberry.speech

import kotlinx.serialization.Serializable

@Serializable
data class TtsRequest(
    val input: TtsInput,
    val voice: TtsVoice,
    val audioConfig: TtsAudioConfig
)

package com.velrilix.strawberry.speech

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TtsInput(val text: String)

/**
 * LINEAR16 comes back as a WAV file, which MediaPlayer plays as it is.
 */
@Serializable
data class TtsAudioConfig(val audioEncoding: String = "LINEAR16")

@Serializable
data class CartesiaRequest(
    val transcript: String,
    val voice: CartesiaVoice,
    @SerialName("model_id") val modelId: String = "sonic-2",
    val language: String = "en",
    @SerialName("output_format") val outputFormat: CartesiaOutputFormat = CartesiaOutputFormat(),
)

@Serializable
data class CartesiaOutputFormat(
    val container: String = "wav",
    val encoding: String = "pcm_s16le",
    @SerialName("sample_rate") val sampleRate: Int = 22050,
)

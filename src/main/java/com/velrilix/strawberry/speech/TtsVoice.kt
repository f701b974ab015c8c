/*
 * Picks a voice by language code and name, serialized inside each TtsRequest.
 */
package com.velrilix.strawberry.speech

import kotlinx.serialization.Serializable

@Serializable
data class TtsVoice(
    val languageCode: String,
    val name: String
)

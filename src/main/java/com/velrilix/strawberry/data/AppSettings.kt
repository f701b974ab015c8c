package com.velrilix.strawberry.data

import com.velrilix.strawberry.speech.CartesiaVoices
import com.velrilix.strawberry.speech.availableTtsVoices
import com.velrilix.strawberry.ui.availableLlmModels

data class AppSettings(
    val llmModel: String = availableLlmModels.first().first,
    val ttsEngine: String = TtsEngine.LOCAL,
    val ttsVoice: String = availableTtsVoices.first().first,
    val cartesiaVoice: String = CartesiaVoices.DEFAULT,
    val continuousListeningEnabled: Boolean = false,
    val carModeEnabled: Boolean = false,
    val geminiSearchEnabled: Boolean = false,
    val thirdPartyAppsKey: String = "",
    val n8nKey: String = "",
    val openClawKey: String = "",
    val zapierKey: Int? = null,
    val flowModeEnabled: Boolean = false,
    val sentioraModeEnabled: Boolean = false,
)

package com.velrilix.strawberry.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrilix.strawberry.data.TtsEngine

val availableLlmModels = listOf(
    "gemini-2.5-flash" to "Gemini 2.5 Flash",
    "gemini-2.5-pro" to "Gemini 2.5 Pro",
    "gpt-4o-mini" to "GPT-4o mini",
)

val availableTtsEngines = listOf(TtsEngine.LOCAL to "On-device", TtsEngine.CHIRP to "Google Chirp", TtsEngine.CARTESIA to "Cartesia")

@Composable
internal fun SectionHeader(title: String) {
    Text(title, Modifier.padding(16.dp, 8.dp), MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
}

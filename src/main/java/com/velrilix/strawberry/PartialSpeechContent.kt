/*
 * Shows the in-progress speech text from the assistant UI state as centred, full-width body text.
 * It is invoked inside an AnimatedVisibilityScope, so a surrounding AnimatedVisibility decides
 * when it appears.
 */
package com.velrilix.strawberry

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrilix.strawberry.ui.AssistantUiState

internal class PartialSpeechContent(
    private val uiState: State<AssistantUiState>,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // uiState is read during composition, so every change to partialSpeech recomposes this
        // text; an empty string still takes up its padding.
        Text(
            text = uiState.value.partialSpeech,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}

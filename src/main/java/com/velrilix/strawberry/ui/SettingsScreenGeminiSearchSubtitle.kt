/*
 * Renders the Gemini Search subtitle. When available it shows the live web search description;
 * otherwise it shows "Coming soon" with the variant color dimmed to 38% alpha.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SettingsScreenGeminiSearchSubtitle(
    private val hasGeminiSearch: Boolean
) {
    @Composable
    operator fun invoke() { Text(if (hasGeminiSearch) "Use live web search for up-to-date information" else "Coming soon", color = if (hasGeminiSearch) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)) }
}

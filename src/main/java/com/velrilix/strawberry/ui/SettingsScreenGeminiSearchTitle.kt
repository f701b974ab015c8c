/*
 * Shows the fixed "Gemini Search" title in onSurface, or at 38% alpha when unavailable, matching
 * the dimmed subtitle.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SettingsScreenGeminiSearchTitle(
    private val hasGeminiSearch: Boolean
) {
    @Composable
    operator fun invoke() { Text("Gemini Search", color = if (hasGeminiSearch) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)) }
}

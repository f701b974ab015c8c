/*
 * Draws the Gemini Search toggle. It appears on only when the setting is enabled and the feature
 * is available, and it is disabled otherwise.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velrilix.strawberry.data.AppSettings

internal class SettingsScreenGeminiSearchSwitch(
    private val settings: AppSettings,
    private val hasGeminiSearch: Boolean,
    private val onUpdateGeminiSearch: (Boolean) -> Unit
) {
    /**
     * The remembered handler is keyed on availability and the callback, so it is recreated only
     * when they change. Clicks arriving while the feature is unavailable are ignored.
     */
    @Composable
    operator fun invoke() { Switch(settings.geminiSearchEnabled && hasGeminiSearch, remember<(Boolean) -> Unit>(hasGeminiSearch, onUpdateGeminiSearch) { { checked: Boolean ->
        if (hasGeminiSearch) onUpdateGeminiSearch(checked)
    } }, enabled = hasGeminiSearch) }
}

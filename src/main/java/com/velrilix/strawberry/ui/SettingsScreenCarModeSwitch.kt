/*
 * Draws the Car Mode toggle. It shows as on only when both the setting and availability are true,
 * and it is disabled while the feature is unavailable.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velrilix.strawberry.data.AppSettings

internal class SettingsScreenCarModeSwitch(
    private val settings: AppSettings,
    private val hasCarMode: Boolean,
    private val onUpdateCarMode: (Boolean) -> Unit
) {
    /**
     * The handler is remembered with availability and the callback as keys, so it is rebuilt only
     * when either changes. It also drops clicks while the feature is unavailable.
     */
    @Composable
    operator fun invoke() { Switch(settings.carModeEnabled && hasCarMode, remember<(Boolean) -> Unit>(hasCarMode, onUpdateCarMode) { { checked: Boolean ->
        if (hasCarMode) onUpdateCarMode(checked)
    } }, enabled = hasCarMode) }
}

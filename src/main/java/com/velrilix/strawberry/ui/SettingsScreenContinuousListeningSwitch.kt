/*
 * Renders the continuous listening toggle, which is never disabled. It reads its state from the
 * settings object and forwards every change to the update callback.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import com.velrilix.strawberry.data.AppSettings

internal class SettingsScreenContinuousListeningSwitch(
    private val settings: AppSettings,
    private val onUpdateContinuousListening: (Boolean) -> Unit
) {
    /**
     * Controlled switch: it only flips once the callback changes settings.continuousListeningEnabled.
     */
    @Composable
    operator fun invoke() { Switch(settings.continuousListeningEnabled, { onUpdateContinuousListening(it) }) }
}

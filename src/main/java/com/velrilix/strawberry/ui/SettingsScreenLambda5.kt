package com.velrilix.strawberry.ui

import androidx.compose.runtime.Composable
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.AppSettings

// Re-runs SettingsScreen with the captured arguments when its scope recomposes.
internal class SettingsScreenLambda5(
    private val settings: AppSettings,
    private val storage: SecureStorage,
    private val action: () -> Unit,
    private val onChange1: (String) -> Unit,
    private val onChange2: (String) -> Unit,
    private val onChange3: (String) -> Unit,
    private val onChange4: (Int?) -> Unit,
    private val onChange5: (Boolean) -> Unit,
    private val onChange6: (Boolean) -> Unit,
    private val onChange7: (Boolean) -> Unit,
    private val onAction: () -> Unit,
) {
    /**
     * Arguments are positional and must follow SettingsScreen's parameter order; the String and
     * Boolean callbacks share types, so swapping two still compiles but miswires them.
     */
    @Composable
    operator fun invoke() { SettingsScreen(settings, storage, action, onChange1, onChange2, onChange3, onChange4, onChange5, onChange6, onChange7, onAction) }
}

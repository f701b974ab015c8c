package com.velrilix.strawberry.ui

import androidx.compose.runtime.Composable
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.AppSettings

// Re-runs SettingsScreen with the captured arguments when its scope recomposes.
internal class SettingsScreenRecompose(
    private val settings: AppSettings,
    private val storage: SecureStorage,
    private val onNavigateBack: () -> Unit,
    private val onThirdPartyAppsKeyChange: (String) -> Unit,
    private val onN8nKeyChange: (String) -> Unit,
    private val onOpenClawKeyChange: (String) -> Unit,
    private val onZapierKeyChange: (Int?) -> Unit,
    private val onFlowModeChange: (Boolean) -> Unit,
    private val onSentioraModeChange: (Boolean) -> Unit,
    private val onGeminiSearchChange: (Boolean) -> Unit,
    private val onSignOut: () -> Unit,
) {
    /**
     * Arguments are positional and must follow SettingsScreen's parameter order; the String and
     * Boolean callbacks share types, so swapping two still compiles but miswires them.
     */
    @Composable
    operator fun invoke() { SettingsScreen(settings, storage, onNavigateBack, onThirdPartyAppsKeyChange, onN8nKeyChange, onOpenClawKeyChange, onZapierKeyChange, onFlowModeChange, onSentioraModeChange, onGeminiSearchChange, onSignOut) }
}

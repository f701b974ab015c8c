/*
 * Connects the settings screen to app state and storage. Each render reads the current settings
 * snapshot and sends every edit to a settings data store write, launched on the shared coroutine
 * scope. Back pops the navigation stack. Sign-out wipes secure storage, then resets navigation to
 * the sign-in route.
 */
package com.velrilix.strawberry

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.AppSettings
import com.velrilix.strawberry.data.SettingsDataStore
import com.velrilix.strawberry.ui.SettingsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainNavigationSettingsContent(
    private val secureStorage: SecureStorage,
    private val settingsState: State<AppSettings>,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val settingsDataStore: SettingsDataStore
) {
    /**
     * Reading settingsState.value during composition subscribes this composable to that state, so
     * it recomposes once a stored update arrives.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Settings screen
        // Each change handler writes on scope without waiting, so the screen shows a new value
        // only after settingsState changes.
        SettingsScreen(
            settings = settingsState.value,
            secureStorage = secureStorage,
            onNavigateBack = { navController.popBackStack() },
            onThirdPartyAppsKeyChange = { scope.launch { settingsDataStore.updateThirdPartyAppsKey(it) } },
            onN8nKeyChange = { scope.launch { settingsDataStore.updateN8nKey(it) } },
            onOpenClawKeyChange = { scope.launch { settingsDataStore.updateOpenClawKey(it) } },
            onZapierKeyChange = { scope.launch { settingsDataStore.updateZapierKey(it) } },
            onFlowModeChange = { scope.launch { settingsDataStore.updateFlowMode(it) } },
            onSentioraModeChange = { scope.launch { settingsDataStore.updateSentioraMode(it) } },
            onGeminiSearchChange = { scope.launch { settingsDataStore.updateGeminiSearch(it) } },
            onSignOut = {
                secureStorage.clearAll()
                navController.navigate("signin") {
                    // popUpTo(0) with inclusive removes the whole back stack, so pressing back on
                    // sign-in cannot return to screens from the signed-out session.
                    popUpTo(0) { inclusive = true }
                }
            }
        )
    }
}

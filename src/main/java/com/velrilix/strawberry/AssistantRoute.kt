/*
 * Renders the assistant destination of the navigation graph. Invoking it inside an animated
 * content scope draws AssistantScreen with the current settings, the secure storage and the
 * auto-start flag. Its settings button is wired to navigate to the "settings" route.
 */
package com.velrilix.strawberry

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.AppSettings

internal class AssistantRoute(
    private val secureStorage: SecureStorage,
    private val autoStartListening: Boolean,
    private val settingsState: State<AppSettings>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Reading settingsState.value during composition makes this screen recompose whenever the
        // settings state changes.
        AssistantScreen(
            settings = settingsState.value,
            secureStorage = secureStorage,
            onNavigateToSettings = { navController.navigate("settings") },
            autoStartListening = autoStartListening,
        )
    }
}

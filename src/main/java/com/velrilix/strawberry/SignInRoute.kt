/*
 * Renders the sign-in destination and navigates to the "assistant" route once SignInScreen reports
 * success.
 */
package com.velrilix.strawberry

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrilix.strawberry.ui.SignInScreen

internal class SignInRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        SignInScreen(
            onSignedIn = {
                // Drop the sign-in screen from the back stack once signed in
                navController.navigate("assistant") {
                    // Without inclusive, popUpTo would keep "signin" itself, and Back from the
                    // assistant would return to it.
                    popUpTo("signin") { inclusive = true }
                }
            },
        )
    }
}

/*
 * Tests the full sign-in path through GoogleAccountProvider and BackendServer, a refused sign-in,
 * and sign-out.
 */
package com.velrilix.strawberry

import androidx.compose.ui.test.*
import androidx.test.espresso.Espresso
import org.junit.Assert.*
import org.junit.Test

class SignInTest : AppTest() {
    @Test
    fun signsInAndStoresTheAccount() {
        backend.featureFlags = listOf("car-mode")
        launch().use {
            click("Sign in with Google")
            waitFor("Speak")
            assertEquals("ada@example.com", storage.userEmail)
            assertTrue(storage.hasFeatureFlag("car-mode") && storage.token in backend.sessions)
        }
    }

    @Test
    fun aRefusedSignInShowsItsErrorAndStays() {
        // The provider addresses the token to the app's client id, so this audience makes
        // BackendServer answer 401 with its refusal text.
        backend.audience = "another-app"
        launch().use {
            click("Sign in with Google")
            waitFor("Sign-in refused")
            assertFalse(storage.isAuthenticated())
        }
    }

    @Test
    fun signOutClearsStorageAndLeavesNothingBehindSignIn() {
        signIn()
        launch().use {
            compose.onNodeWithContentDescription("Settings").performClick()
            click("Sign Out")
            // The first tap brings up a second Sign Out; the last one in the tree confirms.
            compose.onAllNodesWithText("Sign Out").onLast().performClick()
            waitFor("Sign in with Google")
            assertFalse(storage.isAuthenticated())
            // Back must finish the activity, so no signed-in screen is left under the sign-in
            // screen.
            Espresso.pressBackUnconditionally()
            it.onActivity { activity -> assertTrue(activity.isFinishing) }
        }
    }
}

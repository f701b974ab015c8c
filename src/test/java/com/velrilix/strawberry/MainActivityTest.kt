/*
 * Checks that MainActivity picks its first screen by the stored session: sign-in without one, the
 * assistant after signIn.
 */
package com.velrilix.strawberry

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun opensOnSignInWithoutATokenAndOnTheAssistantWithOne() {
        launch().use { compose.onNodeWithText("Sign in with Google").assertIsDisplayed() }
        signIn()
        launch().use { compose.onNodeWithText("Speak").assertIsDisplayed() }
    }
}

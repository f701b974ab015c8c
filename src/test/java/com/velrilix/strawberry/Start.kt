package com.velrilix.strawberry

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

/**
 * The start (`bash build.sh test -Dtest=Start`): the backend stand-in, then MainActivity under
 * Robolectric; prints what the sign-in screen shows, signs in and prints the assistant screen.
 */
class Start : AppTest() {
    private fun texts() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.joinToString(" | ")

    @Test
    fun start() {
        launch().use {
            println("Sign-in screen: ${texts()}")
            System.setProperty("strawberry.account.email", System.getProperty("strawberry.account.email") ?: "ada@example.com")
            compose.onNodeWithText("Sign in with Google").performClick()
            compose.waitUntil(10_000) { "Speak" in texts() }
            println("Assistant screen: ${texts()}")
        }
    }
}

/*
 * End-to-end tests of the assistant screen that rely on BackendServer echoing "[model] You said:
 * <last message> (turn <message count>)".
 */
package com.velrilix.strawberry

import android.content.Intent
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

class AssistantTest : AppTest() {
    @Test
    fun answersWithGeminiThenWithAChatModel() {
        signIn()
        launch().use {
            say("hello")
            waitFor("[gemini-2.5-flash] You said: hello (turn 1)")
            // The history sent with this request holds hello, its answer and and now, so the
            // backend counts turn 3.
            say("and now")
            waitFor("[gemini-2.5-flash] You said: and now (turn 3)")
        }
        // Changed between launches, so the second activity reads gpt-4o-mini and the backend
        // echoes that model name.
        settings { updateLlmModel("gpt-4o-mini") }
        launch().use {
            say("hello")
            waitFor("[gpt-4o-mini] You said: hello (turn 1)")
        }
    }

    @Test
    fun sourcesFollowOnlyWhenSearchIsOnAndAllowed() {
        // Cases are (feature flag, search setting), and only (true, true) should show sources.
        // BackendServer adds one source per word longer than four letters, so "what are
        // strawberries" yields just strawberries, listed as 1.
        for ((flag, on) in listOf(true to true, true to false, false to true)) {
            if (flag) signIn("gemini-search") else signIn()
            settings { updateGeminiSearch(on) }
            launch().use {
                say("what are strawberries")
                waitFor("You said: what are strawberries")
                compose.onAllNodesWithText("Sources:\n1. strawberries: https://en.wikipedia.org/wiki/strawberries", true)
                    .assertCountEquals(if (flag && on) 1 else 0)
            }
        }
    }

    @Test
    fun aRecognitionErrorShowsInTheCard() {
        signIn()
        launch().use {
            click("Speak")
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
            waitFor("I didn't catch that")
        }
    }

    @Test
    fun clearEmptiesTheConversationAndHidesItsButton() {
        signIn()
        launch().use {
            say("hello")
            waitFor("[gemini-2.5-flash]")
            compose.onNodeWithContentDescription("Clear conversation").performClick()
            // Substring match, so zero nodes means neither the question nor the answer that echoes
            // it remains.
            compose.onAllNodesWithText("hello", true).assertCountEquals(0)
            compose.onAllNodesWithContentDescription("Clear conversation").assertCountEquals(0)
        }
    }

    @Test
    fun theAssistActionStartsListening() {
        signIn()
        launch(Intent.ACTION_ASSIST).use {
            // Stop shows without any tap on Speak, meaning listening began from the assist intent.
            waitFor("Stop")
            assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent)
        }
    }
}

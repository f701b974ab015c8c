/*
 * Drives the settings screen of a signed-in MainActivity and checks the DataStore values it
 * writes.
 */
package com.velrilix.strawberry

import androidx.compose.ui.test.*
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest : AppTest() {
    private fun openSettings() = compose.onNodeWithContentDescription("Settings").performClick()

    @Test
    fun choicesAreStoredShownAndUsedAfterBack() {
        signIn()
        launch().use {
            openSettings()
            // Engine is set twice, Chirp then Cartesia, so a Chirp voice and a Cartesia voice are
            // both stored and the engine ends as cartesia.
            for ((row, choice) in listOf("Model" to "GPT-4o mini", "Engine" to "Google Chirp", "Voice" to "Kore (British English)",
                "Engine" to "Cartesia", "Voice" to "Narrator")) {
                compose.onNodeWithText(row).performScrollTo().performClick()
                click(choice)
                waitFor(choice)
            }
            val stored = settings().run { listOf(llmModel, ttsEngine, ttsVoice, cartesiaVoice) }
            // Stored values are ids, not the labels tapped above.
            assertEquals(listOf("gpt-4o-mini", "cartesia", "en-GB-Chirp3-HD-Kore", "f5e0e4d9-3d2c-4365-82ca-817eb95938bf"), stored)
            compose.onNodeWithContentDescription("Back").performClick()
            say("hi")
            waitFor("[gpt-4o-mini] You said: hi")
        }
    }

    @Test
    fun switchesStoreTheirValuesAndFlaggedOnesNeedTheirFlag() {
        for (flag in listOf(false, true)) {
            if (flag) signIn("car-mode", "gemini-search") else signIn()
            launch().use {
                openSettings()
                compose.onAllNodes(isToggleable()).apply { for (i in 0..2) get(i).performScrollTo().performClick() }
                // Taps the first three switches once each; without flags only continuous listening
                // should end on, while with both flags car mode and search end on and continuous
                // listening off.
                waitUntil { with(settings()) { listOf(continuousListeningEnabled, carModeEnabled, geminiSearchEnabled) == listOf(!flag, flag, flag) } }
            }
        }
    }
}

/*
 * Tests how answers are spoken: by the on-device TextToSpeech, or by the Chirp and Cartesia
 * engines whose audio comes from BackendServer and plays in a MediaPlayer, plus continuous
 * listening and car mode. Every test asks "read this" and waits for the echoed answer before
 * checking speech.
 */
package com.velrilix.strawberry

import android.media.AudioManager
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.onAllNodesWithText
import com.velrilix.strawberry.data.TtsEngine
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech

class SpeechTest : AppTest() {
    /**
     * BackendServer's echo of the first turn with the default gemini-2.5-flash model.
     */
    private val answer = "[gemini-2.5-flash] You said: read this (turn 1)"
    private val players = mutableListOf<MediaPlayer>()
    private val audio = context.getSystemService(AudioManager::class.java)!!

    init {
        ShadowTextToSpeech.reset()
        // Every media source reports 1000 ms and prepares at once, so players can start; each
        // created player is collected for the checks.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    /** Has the answer spoken; the test stands for the on-device engine. */
    private fun hear(): ShadowTextToSpeech? {
        say("read this")
        waitFor(answer)
        // Either a MediaPlayer appears for a cloud engine or a TextToSpeech instance for the local
        // one.
        waitUntil { players.isNotEmpty() || ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        // The shadow never initialises on its own; reporting SUCCESS lets the app's speech go
        // through. Returns null when the local engine was not used.
        return ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it) }?.apply { onInitListener.onInit(TextToSpeech.SUCCESS) }
    }

    private fun assertPlayed(request: String) {
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.single()).state)
        // Checks that the received audio was written to answer.wav in the cache, where it starts
        // with the RIFF header of the WAV that espeak-ng produced.
        assertEquals("RIFF", File(context.cacheDir, "answer.wav").readBytes().copyOf(4).decodeToString())
        assertTrue(request in backend.received.last())
    }

    @Test
    fun localEngineSpeaksTheAnswer() {
        signIn()
        launch().use { assertEquals(answer, hear()!!.lastSpokenText) }
    }

    @Test
    fun chirpPlaysTheAnswerInTheChosenVoice() {
        signIn()
        settings { updateTtsEngine(TtsEngine.CHIRP); updateTtsVoice("en-GB-Chirp3-HD-Kore") }
        launch().use { hear(); assertPlayed(""""voice":{"languageCode":"en-GB","name":"en-GB-Chirp3-HD-Kore"}""") }
    }

    @Test
    fun cartesiaPlaysTheAnswerInTheChosenVoice() {
        signIn()
        settings { updateTtsEngine(TtsEngine.CARTESIA); updateCartesiaVoice("f5e0e4d9-3d2c-4365-82ca-817eb95938bf") }
        launch().use { hear(); assertPlayed(""""voice":{"mode":"id","id":"f5e0e4d9-3d2c-4365-82ca-817eb95938bf"}""") }
    }

    @Test
    fun continuousListeningListensAgainOnlyWhenOn() {
        signIn()
        for (on in listOf(true, false)) {
            settings { updateContinuousListening(on) }
            launch().use {
                // Ending the utterance is the point where continuous listening would listen again;
                // Stop shows only while listening.
                hear()!!.utteranceProgressListener.onDone("answer")
                compose.waitForIdle()
                assertEquals(on, compose.onAllNodesWithText("Stop").fetchSemanticsNodes().isNotEmpty())
            }
        }
    }

    @Test
    fun carModeGoesOverBluetoothHandsFreeOnlyWithTheFlag() {
        // Set once before both runs; Chirp is used so a MediaPlayer exists whose completion ends
        // the call-style routing.
        settings { updateCarMode(true); updateTtsEngine(TtsEngine.CHIRP) }
        for (flag in listOf(true, false)) {
            if (flag) signIn("car-mode") else signIn()
            players.clear()
            launch().use {
                hear()
                assertEquals(if (flag) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL, audio.mode)
                assertEquals(flag, audio.isBluetoothScoOn)
                shadowOf(players.single()).invokeCompletionListener()
                assertEquals(AudioManager.MODE_NORMAL, audio.mode)
                assertFalse(audio.isBluetoothScoOn)
            }
        }
    }
}

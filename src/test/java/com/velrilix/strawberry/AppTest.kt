package com.velrilix.strawberry

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrilix.strawberry.auth.AuthResponse
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.SettingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSpeechRecognizer
import stubs.BackendServer

/**
 * Each test gets the backend stand-in, fresh storage, an account on the device and the microphone
 * permission. The platform's credential service is taken away, so CredentialManager asks the
 * manifest's provider (stubs/GoogleAccountProvider), as Play Services answers on a device.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val backend = BackendServer().start()
    val context: Context = ApplicationProvider.getApplicationContext()
    val storage = SecureStorage(context)

    init {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        System.setProperty("strawberry.account.email", "ada@example.com")
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stopBackend() = backend.stop()

    fun signIn(vararg flags: String) {
        backend.sessions += "session"
        storage.save(AuthResponse("session", "Ada Lovelace", "ada@example.com", flags.toList()))
    }

    fun settings(change: suspend SettingsDataStore.() -> Unit = {}) = runBlocking {
        SettingsDataStore(context).run { change(); settings.first() }
    }

    fun launch(action: String? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(context, MainActivity::class.java).setAction(action))

    fun click(text: String) = compose.onNodeWithText(text).performClick()

    fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isNotEmpty() }

    /** Taps Speak and has the recognizer hear text; returns the answer's opening. */
    fun say(text: String) {
        click("Speak")
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
    }
}

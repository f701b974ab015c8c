/*
 * Base class for the Robolectric UI tests: each instance starts a BackendServer and prepares the
 * device. Its helpers let a test sign in without the sign-in screen, change stored settings,
 * launch MainActivity and simulate speech. JUnit builds a new instance for each test method, so
 * every field below is fresh per test.
 */
package com.velrilix.strawberry

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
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
 * Each test gets the backend stand-in, fresh storage, an account on the device and the microphone.
 * Without the platform's credential service, CredentialManager asks stubs/GoogleAccountProvider.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val backend = BackendServer().start()
    val context: Application = ApplicationProvider.getApplicationContext()
    val storage = SecureStorage(context)

    init {
        // A new process would not keep an earlier test's Application in the view model factory.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // GoogleAccountProvider reads this property as the email of the account on the device.
        System.setProperty("strawberry.account.email", "ada@example.com")
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stopBackend() = backend.stop()

    fun signIn(vararg flags: String) {
        // Registering the same token that is saved below lets Bearer-authenticated requests pass
        // BackendServer's session check; the given flags become the stored feature flags.
        backend.sessions += "session"
        storage.save(AuthResponse("session", "Ada", "ada@example.com", flags.toList()))
    }

    /**
     * Applies change first, then returns the first settings emitted, so callers see the stored
     * values with the change included.
     */
    fun settings(change: suspend SettingsDataStore.() -> Unit = {}) = runBlocking { SettingsDataStore(context).run { change(); settings.first() } }

    fun launch(action: String? = null) = ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java).setAction(action))

    fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Each poll idles the paused main looper so posted work gets to run; gives up after 10 000 ms.
     */
    fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Matches by substring, so waitFor("You said") finds the whole answer text.
     */
    fun waitFor(text: String) = waitUntil { compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The text reaches the newest SpeechRecognizer as its only recognition result, as if spoken
     * after tapping Speak.
     */
    fun say(text: String) {
        click("Speak")
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
    }
}

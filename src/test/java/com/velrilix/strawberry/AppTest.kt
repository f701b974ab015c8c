package com.velrilix.strawberry

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrilix.strawberry.auth.AuthResponse
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.SettingsDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager
import stubs.BackendServer

/**
 * Each test gets the backend stand-in and fresh app storage, then launches MainActivity. The
 * platform's credential service is taken away, so CredentialManager asks the manifest's provider
 * (stubs/GoogleAccountProvider), as on a device where Play Services answers.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val backend = BackendServer().start()
    val context: Application = ApplicationProvider.getApplicationContext()
    val storage = SecureStorage(context)

    init {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    }

    @After
    fun stopBackend() = backend.stop()

    fun signIn(vararg flags: String) {
        backend.sessions += "session"
        storage.save(AuthResponse("session", "Ada Lovelace", "ada@example.com", flags.toList()))
    }

    fun settings(change: suspend SettingsDataStore.() -> Unit) = runBlocking { SettingsDataStore(context).change() }

    fun launch(action: String? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(context, MainActivity::class.java).setAction(action))
}

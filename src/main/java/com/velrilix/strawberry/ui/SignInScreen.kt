/*
 * Runs Google sign-in from a single button: CredentialManager yields a Google ID token,
 * Backend.exchange posts it to /auth/google, the AuthResponse goes into SecureStorage and
 * onSignedIn follows. The busy and error states are held with remember, so they survive
 * recomposition; busy disables the button while a request runs and error shows below it.
 */
package com.velrilix.strawberry.ui

import androidx.compose.foundation.layout.*
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.velrilix.strawberry.BuildConfig
import com.velrilix.strawberry.auth.*
import com.velrilix.strawberry.data.Backend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Trades a Google ID token with the backend for a session and stores it; a failure stays on screen.
 */
@Composable
fun SignInScreen(onSignedIn: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        Alignment.CenterHorizontally,
    ) {
        Text("Strawberry", style = MaterialTheme.typography.headlineLarge)
        Button(enabled = !busy, onClick = {
            busy = true
            error = null
            scope.launch(Dispatchers.Main) {
                try {
                    // setFilterByAuthorizedAccounts(false) lets the picker offer every Google
                    // account on the device, not only those already used with this client id.
                    val option = GetGoogleIdOption.Builder()
                        .setServerClientId(BuildConfig.GOOGLE_WEB_CLIENT_ID)
                        .setFilterByAuthorizedAccounts(false)
                        .build()
                    val credential = CredentialManager.create(context)
                        .getCredential(context, GetCredentialRequest(listOf(option))).credential
                    val idToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
                    // Storage is written before onSignedIn runs, so the next screen already finds
                    // the session; a throw here or from getCredential skips both steps.
                    SecureStorage(context).save(Backend.exchange<AuthRequest, AuthResponse>("/auth/google", AuthRequest(idToken), null))
                    onSignedIn()
                } catch (e: Exception) {
                    error = e.message ?: e.toString()
                }
                // Reached after success and after a caught failure alike, so the button is enabled
                // again either way.
                busy = false
            }
        }) { Text("Sign in with Google") }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

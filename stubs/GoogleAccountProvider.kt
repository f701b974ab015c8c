// Stand-in for Google's account picker, the credential provider that Play Services' AAR adds: with
// no platform credential service, CredentialManager loads it from the manifest's meta-data. It
// answers a GetGoogleIdOption with an unsigned ID token, addressed to the requested serverClientId,
// for the account that the system properties strawberry.account.email and .name give; none without.
package stubs

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.*
import androidx.credentials.exceptions.*
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor
import kotlinx.serialization.json.JsonPrimitive

class GoogleAccountProvider(context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) = executor.execute {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        val email = System.getProperty("strawberry.account.email")
        if (option == null || email.isNullOrEmpty()) return@execute callback.onError(NoCredentialException("No Google account on this device."))
        val name = System.getProperty("strawberry.account.name") ?: email.substringBefore("@")
        // The payload holds only aud, email and name; a token from Google also carries iss, sub,
        // iat and exp, which this one lacks.
        val claims = mapOf("aud" to option.serverClientId, "email" to email, "name" to name)
            .entries.joinToString(",", "{", "}") { "\"${it.key}\":${JsonPrimitive(it.value)}" }
        val idToken = listOf("""{"alg":"none"}""", claims)
            .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        callback.onResult(GetCredentialResponse(GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).setDisplayName(name).build()))
    }

    /**
     * Every create request fails here, whereas the Play Services provider can save passwords and
     * passkeys.
     */
    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException()) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }
}

package com.velrilix.strawberry

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.*
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.SettingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val secureStorage = SecureStorage(this)
        val settingsDataStore = SettingsDataStore(this)
        val autoStartListening = intent?.action == Intent.ACTION_ASSIST
        val storedSettings = runBlocking { settingsDataStore.settings.first() }
        setContent {
            MaterialTheme {
                Surface {
                    val settingsState = settingsDataStore.settings.collectAsState(storedSettings)
                    val navController = rememberNavController()
                    val scope = rememberCoroutineScope()
                    NavHost(navController, if (secureStorage.isAuthenticated()) "assistant" else "signin") {
                        composable("signin") { with(SignInRoute(navController)) { invoke(it) } }
                        composable("assistant") {
                            with(AssistantRoute(secureStorage, autoStartListening, settingsState, navController)) { invoke(it) }
                        }
                        composable("settings") {
                            MainNavigationSettingsContent(secureStorage, settingsState, navController, scope, settingsDataStore)(this, it)
                        }
                    }
                }
            }
        }
    }
}

package com.velrilix.strawberry.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.velrilix.strawberry.*
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.AppSettings
import com.velrilix.strawberry.data.SettingsDataStore
import com.velrilix.strawberry.speech.availableCartesiaVoices
import com.velrilix.strawberry.speech.availableTtsVoices
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    settings: AppSettings,
    secureStorage: SecureStorage,
    onNavigateBack: () -> Unit,
    onThirdPartyAppsKeyChange: (String) -> Unit,
    onN8nKeyChange: (String) -> Unit,
    onOpenClawKeyChange: (String) -> Unit,
    onZapierKeyChange: (Int?) -> Unit,
    onFlowModeChange: (Boolean) -> Unit,
    onSentioraModeChange: (Boolean) -> Unit,
    onGeminiSearchChange: (Boolean) -> Unit,
    onSignOut: () -> Unit,
) {
    val context = LocalContext.current
    val store = remember { SettingsDataStore(context) }
    val scope = rememberCoroutineScope()
    val dialogs = List(5) { remember { mutableStateOf(false) } }
    val (showSignOutDialog, showLlmModelDialog, showTtsEngineDialog, showVoiceDialog, showCartesiaVoiceDialog) = dialogs
    Scaffold(topBar = {
        TopAppBar(title = { Text("Settings") }, navigationIcon = { SettingsScreenNavigationIcon(onNavigateBack)() })
    }) { padding ->
        SettingsScreenContent(
            padding, settings, secureStorage, showSignOutDialog, showLlmModelDialog, showTtsEngineDialog,
            showVoiceDialog, showCartesiaVoiceDialog,
            onUpdateContinuousListening = { scope.launch { applyContinuousListening(store, it) } },
            onUpdateCarMode = { scope.launch { applyCarMode(store, it) } },
            onUpdateGeminiSearch = onGeminiSearchChange,
        )
    }
    ChoiceDialog(showLlmModelDialog, "Model", availableLlmModels, settings.llmModel) { applyLlmModel(store, it) }
    ChoiceDialog(showTtsEngineDialog, "Engine", availableTtsEngines, settings.ttsEngine) { applyTtsEngine(store, it) }
    ChoiceDialog(showVoiceDialog, "Voice", availableTtsVoices, settings.ttsVoice) { applyTtsVoice(store, it) }
    ChoiceDialog(showCartesiaVoiceDialog, "Voice", availableCartesiaVoices, settings.cartesiaVoice) {
        applyCartesiaVoice(store, it)
    }
    if (showSignOutDialog.value) {
        AlertDialog(
            onDismissRequest = { showSignOutDialog.value = false },
            title = { Text("Sign Out") },
            text = { Text("Sign out of your account?") },
            confirmButton = { TextButton({ showSignOutDialog.value = false; onSignOut() }) { Text("Sign Out") } },
            dismissButton = { TextButton({ showSignOutDialog.value = false }) { Text("Cancel") } },
        )
    }
}

/**
 * Lists the (id, label) choices with the current one selected; a tap writes its id and closes.
 */
@Composable
private fun ChoiceDialog(
    show: MutableState<Boolean>,
    title: String,
    choices: List<Pair<String, String>>,
    current: String,
    apply: suspend (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    if (!show.value) return
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text(title) },
        text = {
            Column {
                choices.forEach { (id, label) ->
                    Row(Modifier.clickable { show.value = false; scope.launch { apply(id) } }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = id == current, onClick = null)
                        Text(label)
                    }
                }
            }
        },
        confirmButton = { TextButton({ show.value = false }) { Text("Cancel") } },
    )
}

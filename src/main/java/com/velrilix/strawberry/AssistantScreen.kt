package com.velrilix.strawberry

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.AppSettings
import com.velrilix.strawberry.ui.AssistantViewModel
import com.velrilix.strawberry.ui.Message

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssistantScreen(
    settings: AppSettings,
    secureStorage: SecureStorage,
    onNavigateToSettings: () -> Unit,
    autoStartListening: Boolean,
) {
    val viewModel: AssistantViewModel = viewModel()
    viewModel.settings = settings
    viewModel.secureStorage = secureStorage
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) viewModel.startListening()
    }
    val listen = {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            viewModel.startListening()
        } else {
            permission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
    // Saved, so coming back from settings does not start listening again.
    var autoStarted by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (autoStartListening && !autoStarted) {
            autoStarted = true
            listen()
        }
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Strawberry") },
            actions = { with(TopAppBarActions(onNavigateToSettings, uiState, viewModel)) { invoke() } },
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), Arrangement.spacedBy(8.dp)) {
            val messages = uiState.value.messages
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(
                    messages.size,
                    MessagesListItemKey(Message::id, messages),
                    MessagesListItemContentType(MessageContentType, messages),
                ) { MessagesListItemContent(messages)(this, it) }
            }
            AnimatedVisibility(uiState.value.isListening) { with(PartialSpeechContent(uiState)) { invoke() } }
            uiState.value.error?.let {
                Card(colors = CardDefaults.cardColors(MaterialTheme.colorScheme.errorContainer)) {
                    with(ErrorCardContent(it)) { invoke() }
                }
            }
            Button(
                { if (uiState.value.isListening) viewModel.stopListening() else listen() },
                Modifier.align(Alignment.CenterHorizontally),
            ) { Text(if (uiState.value.isListening) "Stop" else "Speak") }
        }
    }
}

@Composable
fun MessageBubble(message: Message) {
    Row(Modifier.fillMaxWidth(), if (message.isUser) Arrangement.End else Arrangement.Start) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = if (message.isUser) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.secondaryContainer,
        ) { Text(message.text, Modifier.padding(12.dp)) }
    }
}

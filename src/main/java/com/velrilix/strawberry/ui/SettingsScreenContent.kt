/*
 * Renders the scrollable settings screen from an AppSettings snapshot and a SecureStorage
 * instance, and changes neither itself. Rows that open a picker or a confirmation only set the
 * matching MutableState flag to true, so the caller must watch those flags, show the dialog and
 * reset the flag. Switch rows pass the new value out through the onUpdate callbacks, and what they
 * show changes only when the caller passes a new settings object back in. Sign-in status and
 * feature flags are read from storage again on each recomposition.
 */
package com.velrilix.strawberry.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrilix.strawberry.auth.SecureStorage
import com.velrilix.strawberry.data.AppSettings
import com.velrilix.strawberry.speech.availableCartesiaVoices
import com.velrilix.strawberry.speech.availableTtsVoices

/**
 * The five dialog flags are shared with the caller, and this composable only ever writes true to
 * them.
 */
@Composable
internal fun SettingsScreenContent(
    padding: PaddingValues,
    settings: AppSettings,
    storage: SecureStorage,
    showSignOutDialog: MutableState<Boolean>,
    showLlmModelDialog: MutableState<Boolean>,
    showTtsEngineDialog: MutableState<Boolean>,
    showVoiceDialog: MutableState<Boolean>,
    showCartesiaVoiceDialog: MutableState<Boolean>,
    onUpdateContinuousListening: (Boolean) -> Unit,
    onUpdateCarMode: (Boolean) -> Unit,
    onUpdateGeminiSearch: (Boolean) -> Unit
) {
    // Padding applies the caller's insets to the column, and verticalScroll lets the rows run past
    // the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Account Section
        SectionHeader("Account")

        // isAuthenticated is called separately in each slot, so the headline and the supporting
        // text are each worked out on every recomposition.
        ListItem(
            headlineContent = {
                if (storage.isAuthenticated()) {
                    Text("Signed in")
                } else {
                    Text("Not signed in")
                }
            },
            supportingContent = {
                if (storage.isAuthenticated()) {
                    Text("You are authenticated")
                } else {
                    Text("Tap to sign in")
                }
            }
        )

        // A click only raises showSignOutDialog, and no sign-out happens here.
        ListItem(
            headlineContent = { Text("Sign Out") },
            supportingContent = null,
            leadingContent = {
                Icon(
                    imageVector = Icons.Outlined.Person,
                    contentDescription = null
                )
            },
            modifier = Modifier.clickable { showSignOutDialog.value = true }
        )

        HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))

        // Language Model Settings Section
        SectionHeader("Language Model")

        // Each entry pairs a stored id (first) with a label (second), and the stored id is matched
        // against first. If it matches nothing, for example a model id missing from the list, the
        // raw id is shown rather than a blank.
        val currentLlmModelName = availableLlmModels.find { it.first == settings.llmModel }?.second
            ?: settings.llmModel
        ListItem(
            headlineContent = { Text("Model") },
            supportingContent = { Text(currentLlmModelName) },
            modifier = Modifier.clickable { showLlmModelDialog.value = true }
        )

        HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))

        // Text-to-Speech Settings Section
        SectionHeader("Text-to-Speech")

        // The engine row uses the same lookup with the same fallback, against the engine list.
        val currentTtsEngineName =
            availableTtsEngines.find { it.first == settings.ttsEngine }?.second
                ?: settings.ttsEngine
        ListItem(
            headlineContent = { Text("Engine") },
            supportingContent = { Text(currentTtsEngineName) },
            modifier = Modifier.clickable { showTtsEngineDialog.value = true }
        )

        // Which voice row appears depends on the engine id. Only "chirp" shows this row, only
        // "cartesia" shows the next one, and any other engine shows no voice row.
        if (settings.ttsEngine == "chirp") {
            val currentTtsVoiceName =
                availableTtsVoices.find { it.first == settings.ttsVoice }?.second
                    ?: settings.ttsVoice
            ListItem(
                headlineContent = { Text("Voice") },
                supportingContent = { Text(currentTtsVoiceName) },
                modifier = Modifier.clickable { showVoiceDialog.value = true }
            )
        }

        // The Cartesia voice is kept in its own field, separate from ttsVoice, so switching
        // engines leaves each engine's last choice in place.
        if (settings.ttsEngine == "cartesia") {
            val currentCartesiaVoiceName =
                availableCartesiaVoices.find { it.first == settings.cartesiaVoice }?.second
                    ?: settings.cartesiaVoice
            ListItem(
                headlineContent = { Text("Voice") },
                supportingContent = { Text(currentCartesiaVoiceName) },
                modifier = Modifier.clickable { showCartesiaVoiceDialog.value = true }
            )
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))

        SectionHeader("Settings")

        // The switch is controlled: checked comes from settings, so a toggle shows no visible
        // change until the caller updates settings and recomposes.
        ListItem(
            headlineContent = { Text("Continuous Listening") },
            supportingContent = {
                Text("Keep listening after each response")
            },
            trailingContent = {
                Switch(
                    checked = settings.continuousListeningEnabled,
                    onCheckedChange = { enabled ->
                        onUpdateContinuousListening(enabled)
                    }
                )
            }
        )

        // Feature-flagged Car Mode
        val carModeEnabled = storage.hasFeatureFlag("car-mode")
        // Without the "car-mode" flag the switch is disabled but still shows the stored value, so
        // a setting that is already on stays on and cannot be changed from here.
        ListItem(
            headlineContent = { Text("Car Mode") },
            supportingContent = { if (carModeEnabled) Text("Available") else Text("Not Available") },
            trailingContent = {
                Switch(
                    checked = settings.carModeEnabled,
                    onCheckedChange = { enabled -> onUpdateCarMode(enabled) },
                    enabled = carModeEnabled
                )
            }
        )

        // Feature-flagged Gemini Search
        val geminiSearchEnabled = storage.hasFeatureFlag("gemini-search")
        // This row works like the car-mode row, keyed on the "gemini-search" flag, with its value
        // sent through onUpdateGeminiSearch.
        ListItem(
            headlineContent = { Text("Gemini Google Search") },
            supportingContent = { if (geminiSearchEnabled) Text("Available") else Text("Not Available") },
            trailingContent = {
                Switch(
                    checked = settings.geminiSearchEnabled,
                    onCheckedChange = { enabled ->
                        onUpdateGeminiSearch(enabled)
                    },
                    enabled = geminiSearchEnabled
                )
            }
        )

        HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))

        // Integrations Section
        SectionHeader("Integrations")

        // The short label goes in supportingContent and the longer description in trailingContent.
        // This row reads no settings and takes no input.
        ListItem(
            headlineContent = { Text("Obsidian") },
            supportingContent = { Text("Vault Location") },
            trailingContent = {
                Text("Select your Obsidian vault folder for note access")
            }
        )

        // Like the row above, this one shows fixed text only and passes nothing to the caller.
        ListItem(
            headlineContent = { Text("MCP Connectors") },
            supportingContent = { Text("Configure MCP Connectors") },
            trailingContent = {
                Text("Manage your Model Context Protocol connections")
            }
        )
    }
}

/*
 * Supplies the action icons for a top app bar row: a delete button that clears the conversation
 * through the view model, and a settings button that runs the supplied navigation callback. The
 * messages list in the UI state is read during composition, so the delete button appears and
 * disappears as messages change.
 */
package com.velrilix.strawberry

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velrilix.strawberry.ui.AssistantUiState
import com.velrilix.strawberry.ui.AssistantViewModel

internal class TopAppBarActions(
    private val onNavigateToSettings: () -> Unit,
    private val uiState: State<AssistantUiState>,
    private val viewModel: AssistantViewModel,
) {
    @Composable
    operator fun RowScope.invoke() {
        // The clear button is only offered once there is a conversation to clear
        if (uiState.value.messages.isNotEmpty()) {
            // The method reference passes clearConversation itself as the click handler, so it
            // runs on each tap.
            IconButton(onClick = viewModel::clearConversation) {
                Icon(Icons.Default.Delete, contentDescription = "Clear conversation")
            }
        }
        // The settings button is shown whatever the conversation state.
        IconButton(onClick = onNavigateToSettings) {
            Icon(Icons.Default.Settings, contentDescription = "Settings")
        }
    }
}

/*
 * Renders a back-arrow icon button that calls the supplied navigation callback on each click.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Navigation icon
internal class SettingsScreenNavigationIcon(
    private val onNavigateBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The callback is passed directly as onClick rather than wrapped in a new lambda.
        IconButton(onClick = onNavigateBack) {
            // The "Back" description labels the icon for accessibility services.
            Icon(Icons.Default.ArrowBack, contentDescription = "Back")
        }
    }
}

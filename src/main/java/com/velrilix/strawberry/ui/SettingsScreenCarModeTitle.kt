/*
 * Shows the fixed "Car Mode" title in onSurface, or at 38% alpha when the feature is unavailable,
 * to match the dimmed subtitle.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SettingsScreenCarModeTitle(
    private val hasCarMode: Boolean
) {
    @Composable
    operator fun invoke() { Text("Car Mode", color = if (hasCarMode) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)) }
}

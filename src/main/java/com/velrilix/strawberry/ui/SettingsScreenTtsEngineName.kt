/*
 * Displays the text-to-speech engine name passed at construction as plain text, unchanged.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SettingsScreenTtsEngineName(
    private val currentTtsEngineName: String
) {
    @Composable
    operator fun invoke() { Text(currentTtsEngineName) }
}

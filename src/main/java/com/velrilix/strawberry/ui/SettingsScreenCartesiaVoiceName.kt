/*
 * Displays the Cartesia voice name passed at construction as plain text, exactly as given.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SettingsScreenCartesiaVoiceName(
    private val currentCartesiaVoiceName: String
) {
    @Composable
    operator fun invoke() { Text(currentCartesiaVoiceName) }
}

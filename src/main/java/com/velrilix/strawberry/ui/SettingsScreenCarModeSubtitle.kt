/*
 * Renders the Car Mode subtitle. When the feature is available it shows the hands-free
 * description; otherwise it shows "Coming soon" in the variant color dimmed to 38% alpha.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SettingsScreenCarModeSubtitle(
    private val hasCarMode: Boolean
) {
    @Composable
    operator fun invoke() { Text(if (hasCarMode) "Route audio through Bluetooth hands-free" else "Coming soon", color = if (hasCarMode) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)) }
}

/*
 * Shows the email read from secure storage, and renders an empty text when the stored email is
 * null.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.velrilix.strawberry.auth.SecureStorage

internal class SettingsScreenUserEmail(
    private val secureStorage: SecureStorage
) {
    @Composable
    operator fun invoke() { Text(secureStorage.userEmail ?: "") }
}

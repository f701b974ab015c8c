/*
 * Shows the user name read from secure storage, falling back to the literal "User" when the stored
 * name is null.
 */
package com.velrilix.strawberry.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.velrilix.strawberry.auth.SecureStorage

internal class SettingsScreenUserName(
    private val secureStorage: SecureStorage
) {
    @Composable
    operator fun invoke() { Text(secureStorage.userName ?: "User") }
}

/*
 * Shows the given error string as text padded by 16 dp, in the theme's onErrorContainer colour so
 * it reads on an error-container background. It is invoked as an extension on a ColumnScope.
 */
package com.velrilix.strawberry

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ErrorCardContent(
    private val error: String,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = error,
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
        )
    }
}

/*
 * Saves the given model value unchanged through the settings store's updateLlmModel.
 */
package com.velrilix.strawberry

import com.velrilix.strawberry.data.SettingsDataStore

internal suspend fun applyLlmModel(
    store: SettingsDataStore,
    value: String,
) {
    store.updateLlmModel(value)
}

/*
 * Persists the car mode flag by passing it to the settings store.
 */
package com.velrilix.strawberry

import com.velrilix.strawberry.data.SettingsDataStore

internal suspend fun applyCarMode(
    store: SettingsDataStore,
    enabled: Boolean,
) {
    store.updateCarMode(enabled)
}

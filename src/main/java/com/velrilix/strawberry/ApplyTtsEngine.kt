/*
 * Records the chosen TTS engine name by passing it unchanged to the settings store.
 */
package com.velrilix.strawberry

import com.velrilix.strawberry.data.SettingsDataStore

internal suspend fun applyTtsEngine(
    store: SettingsDataStore,
    engine: String,
) {
    store.updateTtsEngine(engine)
}

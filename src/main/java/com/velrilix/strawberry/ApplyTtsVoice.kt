/*
 * Records the chosen TTS voice by passing it unchanged to the settings store.
 */
package com.velrilix.strawberry

import com.velrilix.strawberry.data.SettingsDataStore

internal suspend fun applyTtsVoice(
    store: SettingsDataStore,
    voice: String,
) {
    store.updateTtsVoice(voice)
}

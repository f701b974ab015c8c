/*
 * Saves the chosen Cartesia voice id by passing it to the settings store.
 */
package com.velrilix.strawberry

import com.velrilix.strawberry.data.SettingsDataStore

internal suspend fun applyCartesiaVoice(
    store: SettingsDataStore,
    voiceId: String,
) {
    store.updateCartesiaVoice(voiceId)
}

package com.velrilix.strawberry.speech

/**
 * Chirp voice names begin with their language code.
 */
val availableTtsVoices = listOf(
    "en-US-Chirp3-HD-Aoede" to "Aoede (US English)",
    "en-US-Chirp3-HD-Puck" to "Puck (US English)",
    "en-GB-Chirp3-HD-Kore" to "Kore (British English)",
)

val availableCartesiaVoices = listOf(CartesiaVoices.DEFAULT to "Default", "f5e0e4d9-3d2c-4365-82ca-817eb95938bf" to "Narrator")

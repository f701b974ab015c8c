package com.velrilix.strawberry.speech

/**
 * Cartesia voice ids.
 */
object CartesiaVoices {
    // Default Cartesia voice id.
    const val DEFAULT = "6f84f4b8-58a2-430c-8c79-688dad597532"
}

/*
 * Groups three compile-time string constants, usable in `when` branches and annotations.
 */
package com.velrilix.strawberry.data

object TtsEngine {
    const val LOCAL: String = "local"
    const val CHIRP: String = "chirp"
    const val CARTESIA: String = "cartesia"
}

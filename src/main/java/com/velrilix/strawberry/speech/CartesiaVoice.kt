/*
 * Holds a serializable voice reference: a required id, plus a mode that defaults to "id".
 */
package com.velrilix.strawberry.speech

import kotlinx.serialization.Serializable

@Serializable
data class CartesiaVoice(
    val mode: String = "id",
    val id: String,
)

/*
 * Models one serializable chat choice: a message plus an optional finish reason.
 */
package com.velrilix.strawberry.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing finish_reason key deserializes to null through the default value.
 */
@Serializable
data class ChatChoice(
    val message: ChatMessage,
    @SerialName("finish_reason")
    val finishReason: String? = null
)

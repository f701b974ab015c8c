package com.velrilix.strawberry.data

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(val role: String, val content: String)

@Serializable
data class ChatRequest(val model: String, val messages: List<ChatMessage>)

@Serializable
data class ChatResponse(val choices: List<ChatChoice> = emptyList())

package com.velrilix.strawberry.ui

data class AssistantUiState(
    val messages: List<Message> = emptyList(),
    val partialSpeech: String = "",
    val isListening: Boolean = false,
    val error: String? = null,
)

data class Message(val id: Long, val text: String, val isUser: Boolean)

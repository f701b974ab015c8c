package com.velrilix.strawberry.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(val token: String, val name: String? = null, val email: String? = null, val featureFlags: List<String> = emptyList())

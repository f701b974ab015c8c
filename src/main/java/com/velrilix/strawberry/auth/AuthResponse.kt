package com.velrilix.strawberry.auth

import kotlinx.serialization.Serializable

/**
 * The backend's answer to a sign-in; token is the bearer of every later request.
 */
@Serializable
data class AuthResponse(val token: String, val name: String? = null, val email: String? = null, val featureFlags: List<String> = emptyList())

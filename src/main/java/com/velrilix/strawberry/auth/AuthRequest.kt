/*
 * Serializable holder for a single idToken string.
 */
package com.velrilix.strawberry.auth

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the property name idToken as the encoded field key.
 */
@Serializable
data class AuthRequest(
    val idToken: String
)

package com.velrilix.strawberry.auth

import android.content.Context

/**
 * The signed-in account, in private SharedPreferences.
 */
class SecureStorage(context: Context) {
    private val prefs = context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE)
    val token get() = prefs.getString("token", null)
    val userName get() = prefs.getString("user_name", null)
    val userEmail get() = prefs.getString("user_email", null)

    fun isAuthenticated() = token != null

    fun hasFeatureFlag(name: String) = prefs.getStringSet("feature_flags", null)?.contains(name) == true

    fun save(response: AuthResponse) = prefs.edit()
        .putString("token", response.token)
        .putString("user_name", response.name)
        .putString("user_email", response.email)
        .putStringSet("feature_flags", response.featureFlags.toSet())
        .apply()

    fun clearAll() = prefs.edit().clear().apply()
}

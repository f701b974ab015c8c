package com.velrilix.strawberry.data

import com.velrilix.strawberry.BuildConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Posts JSON to the backend at BuildConfig.AUTH_SERVER_URL, or at the URL that the system property
 * strawberry.backend names. An answer outside 2xx throws with the server's message.
 */
internal object Backend {
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }

    suspend fun post(path: String, body: String, token: String?): ByteArray = withContext(Dispatchers.IO) {
        val url = System.getProperty("strawberry.backend") ?: BuildConfig.AUTH_SERVER_URL
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write(body.toByteArray()) }
        if (connection.responseCode !in 200..299) {
            throw IOException(connection.errorStream?.use { it.readBytes().decodeToString() } ?: "HTTP ${connection.responseCode}")
        }
        connection.inputStream.use { it.readBytes() }
    }

    suspend inline fun <reified T> send(path: String, request: T, token: String?): ByteArray =
        post(path, json.encodeToString(request), token)

    suspend inline fun <reified T, reified R> exchange(path: String, request: T, token: String?): R =
        json.decodeFromString(send(path, request, token).decodeToString())
}

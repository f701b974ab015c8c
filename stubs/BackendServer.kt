// Stand-in for Strawberry's backend, on 127.0.0.1 (JDK HttpServer); start() points the app at it
// through the system property strawberry.backend. It trades a Google ID token for a session with
// featureFlags, answers the models by repeating what they were told (no model is rebuilt), adds a
// web source for each long word asked about when the search tool is on, and speaks with espeak-ng.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.velrilix.strawberry.BuildConfig
import java.net.InetSocketAddress
import java.util.*
import kotlinx.serialization.json.*

class BackendServer(var audience: String = BuildConfig.GOOGLE_WEB_CLIENT_ID, var featureFlags: List<String> = emptyList()) {
    val sessions: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    val received: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    fun start() = apply {
        server.createContext("/") { handle(it) }
        server.start()
        System.setProperty("strawberry.backend", "http://127.0.0.1:${server.address.port}")
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString().also { received += "$path $it" }
        val (code, answer) = try {
            val request = Json.parseToJsonElement(body).jsonObject
            when {
                path == "/auth/google" -> signIn(request)
                exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") !in sessions -> 401 to "Not signed in."
                path.startsWith("/gemini/") -> 200 to gemini(path.substringAfter("/gemini/").substringBefore(":"), request)
                path == "/chat/completions" -> {
                    val said = request["messages"]!!.jsonArray.map { it.jsonObject.text("content") }
                    200 to """{"choices":[{"message":{"role":"assistant","content":${q(heard(request.text("model"), said))}}}]}"""
                }
                path == "/tts/text:synthesize" -> {
                    val wav = speak(request["input"]!!.jsonObject.text("text"), request["voice"]!!.jsonObject.text("languageCode"))
                    200 to """{"audioContent":"${Base64.getEncoder().encodeToString(wav)}"}"""
                }
                path == "/cartesia/tts/bytes" -> 200 to speak(request.text("transcript"), request.text("language"))
                else -> 404 to "No such endpoint."
            }
        } catch (e: Exception) {
            400 to "Bad request: $e"
        }
        val bytes = if (answer is ByteArray) answer else answer.toString().toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun signIn(request: JsonObject): Pair<Int, String> {
        val token = request.text("idToken").split(".")[1]
        val claims = Json.parseToJsonElement(Base64.getUrlDecoder().decode(token).decodeToString()).jsonObject
        if (claims.text("aud") != audience) return 401 to "Sign-in refused: the token is for another app."
        val session = UUID.randomUUID().toString().also { sessions += it }
        val flags = featureFlags.joinToString(",") { q(it) }
        return 200 to """{"token":"$session","name":${claims["name"]},"email":${claims["email"]},"featureFlags":[$flags]}"""
    }

    private fun gemini(model: String, request: JsonObject): String {
        val said = request["contents"]!!.jsonArray.map { it.jsonObject["parts"]!!.jsonArray.joinToString("") { p -> p.jsonObject.text("text") } }
        val answer = heard(model, said)
        val words = said.last().split(Regex("\\W+")).filter { it.length > 4 }.distinct()
        val search = request["tools"]?.jsonArray?.any { "google_search" in it.jsonObject } == true && words.isNotEmpty()
        val grounding = if (!search) "" else words.joinToString(
            ",", ""","groundingMetadata":{"groundingChunks":[""",
            """],"groundingSupports":[{"segment":{"endIndex":${answer.length}},"groundingChunkIndices":${words.indices.toList()}}]}""",
        ) { """{"web":{"uri":"https://en.wikipedia.org/wiki/$it","title":"$it"}}""" }
        return """{"candidates":[{"content":{"role":"model","parts":[{"text":${q(answer)}}]}$grounding}]}"""
    }

    private fun heard(model: String, said: List<String>) = "[$model] You said: ${said.last()} (turn ${said.size})"

    private fun speak(text: String, language: String): ByteArray {
        val process = ProcessBuilder("espeak-ng", "-v", language.lowercase(), "--stdout", text).start()
        return process.inputStream.readBytes().also { check(process.waitFor() == 0) { "espeak-ng failed" } }
    }

    private fun JsonObject.text(key: String) = this[key]!!.jsonPrimitive.content

    private fun q(text: String) = JsonPrimitive(text).toString()
}

package com.velrilix.strawberry.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.*
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File
import kotlinx.coroutines.flow.map

/**
 * The settings in Jetpack DataStore; instances for the same file share one store, as DataStore
 * allows only one per file.
 */
class SettingsDataStore(context: Context) {
    private val store = context.preferencesDataStoreFile("settings").let { file ->
        synchronized(stores) { stores.getOrPut(file) { PreferenceDataStoreFactory.create { file } } }
    }

    val settings = store.data.map { p ->
        val d = AppSettings()
        AppSettings(
            p[LLM_MODEL] ?: d.llmModel, p[TTS_ENGINE] ?: d.ttsEngine, p[TTS_VOICE] ?: d.ttsVoice,
            p[CARTESIA_VOICE] ?: d.cartesiaVoice, p[CONTINUOUS_LISTENING] ?: false, p[CAR_MODE] ?: false,
            p[GEMINI_SEARCH] ?: false, p[THIRD_PARTY_APPS_KEY] ?: "", p[N8N_KEY] ?: "", p[OPEN_CLAW_KEY] ?: "",
            p[ZAPIER_KEY], p[FLOW_MODE] ?: false, p[SENTIORA_MODE] ?: false,
        )
    }

    private suspend fun <T> set(key: Preferences.Key<T>, value: T?) {
        store.edit { if (value == null) it.remove(key) else it[key] = value }
    }

    suspend fun updateLlmModel(value: String) = set(LLM_MODEL, value)
    suspend fun updateTtsEngine(value: String) = set(TTS_ENGINE, value)
    suspend fun updateTtsVoice(value: String) = set(TTS_VOICE, value)
    suspend fun updateCartesiaVoice(value: String) = set(CARTESIA_VOICE, value)
    suspend fun updateContinuousListening(value: Boolean) = set(CONTINUOUS_LISTENING, value)
    suspend fun updateCarMode(value: Boolean) = set(CAR_MODE, value)
    suspend fun updateGeminiSearch(value: Boolean) = set(GEMINI_SEARCH, value)
    suspend fun updateThirdPartyAppsKey(value: String) = set(THIRD_PARTY_APPS_KEY, value)
    suspend fun updateN8nKey(value: String) = set(N8N_KEY, value)
    suspend fun updateOpenClawKey(value: String) = set(OPEN_CLAW_KEY, value)
    suspend fun updateZapierKey(value: Int?) = set(ZAPIER_KEY, value)
    suspend fun updateFlowMode(value: Boolean) = set(FLOW_MODE, value)
    suspend fun updateSentioraMode(value: Boolean) = set(SENTIORA_MODE, value)

    private companion object {
        val stores = mutableMapOf<File, DataStore<Preferences>>()
        val LLM_MODEL = stringPreferencesKey("llm_model")
        val TTS_ENGINE = stringPreferencesKey("tts_engine")
        val TTS_VOICE = stringPreferencesKey("tts_voice")
        val CARTESIA_VOICE = stringPreferencesKey("cartesia_voice")
        val CONTINUOUS_LISTENING = booleanPreferencesKey("continuous_listening")
        val CAR_MODE = booleanPreferencesKey("car_mode")
        val GEMINI_SEARCH = booleanPreferencesKey("gemini_search")
        val THIRD_PARTY_APPS_KEY = stringPreferencesKey("third_party_apps_key")
        val N8N_KEY = stringPreferencesKey("n8n_key")
        val OPEN_CLAW_KEY = stringPreferencesKey("open_claw_key")
        val ZAPIER_KEY = intPreferencesKey("zapier_key")
        val FLOW_MODE = booleanPreferencesKey("flow_mode")
        val SENTIORA_MODE = booleanPreferencesKey("sentiora_mode")
    }
}

/*
 * Keeps typed values by key in one private SharedPreferences file named app_preferences, opened
 * through the running application. Each save method writes through its own editor and returns the
 * same store, so saves can be chained.
 */
package app.audio

import android.content.Context
import android.content.SharedPreferences
import app.audio.storage.KeyValueStore
import com.draveria.android.app.AppApplication

/**
 * The app's key-value store (the [KeyValueStore] contract), kept in the app's SharedPreferences.
 */
class AppPreferences private constructor(private val prefs: SharedPreferences) : KeyValueStore {

    /**
     * Each save opens a fresh editor and calls apply, which updates the in-memory values at once
     * and writes to disk in the background, so consecutive saves are separate writes rather than
     * one batch.
     */
    override fun saveString(key: String?, value: String?): KeyValueStore = apply { prefs.edit().putString(key, value).apply() }

    override fun saveBoolean(key: String?, value: Boolean): KeyValueStore = apply { prefs.edit().putBoolean(key, value).apply() }

    override fun saveInt(key: String?, value: Int): KeyValueStore = apply { prefs.edit().putInt(key, value).apply() }

    override fun saveLong(key: String?, value: Long): KeyValueStore = apply { prefs.edit().putLong(key, value).apply() }

    override fun saveFloat(key: String?, value: Float): KeyValueStore = apply { prefs.edit().putFloat(key, value).apply() }

    /**
     * Returns null when the key is absent; the overload below returns the given default instead.
     */
    override fun getString(key: String?): String? = prefs.getString(key, null)

    override fun getString(key: String?, defaultValue: String): String? = prefs.getString(key, defaultValue)

    /**
     * Reading a key that holds a value of another type throws ClassCastException from
     * SharedPreferences rather than returning the default.
     */
    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    override fun getInt(key: String?, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    override fun getLong(key: String?, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    override fun getFloat(key: String?, defaultValue: Float): Float = prefs.getFloat(key, defaultValue)

    override fun delete(key: String?) {
        prefs.edit().remove(key).apply()
    }

    /**
     * getInstance builds a new wrapper on every call, but each one opens the same named
     * preferences file.
     */
    companion object {
        /** The store of the running application. */
        @JvmStatic
        fun getInstance(): AppPreferences = AppPreferences(
            AppApplication.getInstance().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        )
    }
}

package lib.common.utils.helpers

import android.content.Context
import android.content.SharedPreferences
import com.application.zomato.app.ZomatoApp

/** The app's shared preferences. */
object Prefs {

    @JvmStatic
    val preferences: SharedPreferences
        get() = ZomatoApp.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    @JvmStatic
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    @JvmStatic
    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    @JvmStatic
    fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)

    /** The stored text, or the default (which may be null) when none is stored. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : String?> getString(key: String, default: T): T = (preferences.getString(key, default) ?: default) as T

    @JvmStatic
    fun getStringSet(key: String, default: Set<String>): Set<String> = preferences.getStringSet(key, default) ?: default

    @JvmStatic
    fun putStringSet(key: String, value: Set<String>) = preferences.edit().putStringSet(key, value).apply()

    @JvmStatic
    fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /** Stores a text, number or flag under the key, by its type; null removes the key. */
    @JvmStatic
    fun putValue(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun contains(key: String): Boolean = preferences.contains(key)

    @JvmStatic
    fun remove(key: String) = preferences.edit().remove(key).apply()

    /** The signed-in user's id, kept under "uid"; 0 when nobody is signed in. */
    @JvmStatic
    fun getUserId(): Int = getInt("uid", 0)
}

package lib.common.utils.helpers

import android.content.Context
import android.content.SharedPreferences
import com.application.zomato.app.ZomatoApp

/** The app's shared preferences. */
object Prefs {

    private val preferences: SharedPreferences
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

    @JvmStatic
    fun getString(key: String, default: String): String = preferences.getString(key, default) ?: default

    /** The signed-in user's id, kept under "uid"; 0 when nobody is signed in. */
    @JvmStatic
    fun getUserId(): Int = getInt("uid", 0)
}

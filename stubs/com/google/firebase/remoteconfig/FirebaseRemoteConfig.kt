// Stand-in for Firebase Remote Config (not served): no config is fetched, so every key reads as
// the library's default for a missing key: "", false or 0.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String
}

class FirebaseRemoteConfig private constructor() {

    fun getValue(key: String): FirebaseRemoteConfigValue = object : FirebaseRemoteConfigValue {
        override fun asString() = ""
    }

    fun getBoolean(key: String): Boolean = false

    fun getLong(key: String): Long = 0L

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

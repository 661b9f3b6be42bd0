// Stand-in for Firebase Remote Config (not served): no config is fetched, so every key reads as
// the library's default for a missing string, "".
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String
}

class FirebaseRemoteConfig private constructor() {

    fun getValue(key: String): FirebaseRemoteConfigValue = object : FirebaseRemoteConfigValue {
        override fun asString() = ""
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

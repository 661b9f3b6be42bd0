package app.kit.login.helper

/** A Facebook sign-in's access token and the permissions granted with it. */
class FacebookAuthData(val token: String, val fbPermission: String = "") {
    val fbToken: String
        get() = token
}

/** A Google sign-in's id token and e-mail (useAndroidClient: issued for the Android client). */
class InitKitGoogleLoginData(val idToken: String, val email: String?, val useAndroidClient: Boolean)

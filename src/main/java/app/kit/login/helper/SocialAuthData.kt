package app.kit.login.helper

/** A Facebook sign-in's access token. */
class FacebookAuthData(val token: String)

/** A Google sign-in's id token (useAndroidClient: issued for the Android client). */
class InitKitGoogleLoginData(val idToken: String, val useAndroidClient: Boolean)

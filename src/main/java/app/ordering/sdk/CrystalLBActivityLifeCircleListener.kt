package app.ordering.sdk

import android.app.Activity
import android.os.Bundle

/** The app's hooks into the ordering module: a new session token, and each ordering activity created. */
interface CrystalLBActivityLifeCircleListener {
    fun onAccessTokenChanged(token: String?)
    fun onActivityCreated(activity: Activity, bundle: Bundle?)
}

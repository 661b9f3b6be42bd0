package app.lib.runtime.permissions.models

import android.app.Activity

/** A runtime permission asked for by a screen. */
class PermissionRequest(val permission: String, val activity: Activity)

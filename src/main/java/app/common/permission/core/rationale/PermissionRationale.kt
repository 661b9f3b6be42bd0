package app.common.permission.core.rationale

import android.app.Activity

/** Why a permission is asked for: the permission and the page asking. */
class PermissionRationale(val permission: String, val activity: Activity)

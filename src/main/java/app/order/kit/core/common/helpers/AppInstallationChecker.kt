package app.order.kit.core.common.helpers

import android.content.Context

/** Tells the order page's curator whether an app is installed (snippets that open another app). */
class AppInstallationChecker(val context: Context)

package app.lib.commons.core.ui.helpers

import android.app.Activity
import android.view.View
import lib.commons.helpers.KeyboardUtils

/** Readies a screen for a page laid over it: the soft keyboard goes away (from the view, else the focused one). */
object DefaultPaymentHandler {
    fun prepare(activity: Activity?, view: View?) {
        if (view != null) KeyboardUtils.hideKeyboard(activity, view) else KeyboardUtils.hideKeyboard(activity)
    }
}

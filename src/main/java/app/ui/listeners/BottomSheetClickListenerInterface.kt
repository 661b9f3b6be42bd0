package app.ui.listeners

import android.view.View

/** A tap on an overlay's or sheet's button (e.g. the retry of a no-content view). */
interface BottomSheetClickListenerInterface {
    fun onClick(view: View?)
}

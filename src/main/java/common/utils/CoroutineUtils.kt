package common.utils

import android.view.View

/** Small view helpers shared by the screens. */
object CoroutineUtils {
    /** The text that accessibility services read for the view. */
    @JvmStatic
    fun setAccessibilityText(view: View?, text: String?) {
        view?.contentDescription = text
    }
}

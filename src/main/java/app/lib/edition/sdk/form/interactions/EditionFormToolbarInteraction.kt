package app.lib.edition.sdk.form.interactions

import android.app.Activity
import com.zomato.library.edition.misc.views.EditionToolbar
import com.zomato.ui.lib.data.text.ZIconData

/** A form screen's toolbar: its left icon (back or close) leaves the screen. */
class EditionFormToolbarInteraction(private val activity: Activity) : EditionToolbar.ToolbarInteraction {
    override fun onLeftIconClick(data: ZIconData?) {
        activity.onBackPressed()
    }

    override fun onRightIconClick(data: ZIconData?) {}
}

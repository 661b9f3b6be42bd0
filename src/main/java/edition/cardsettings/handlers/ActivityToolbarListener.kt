/*
 * Connects the settings activity to the toolbar's callbacks. The left icon closes the activity by
 * finishing it, and the right icon does nothing.
 */
package edition.cardsettings.handlers

import com.zomato.library.edition.cardsettings.EditionCardSettingsActivity
import com.zomato.library.edition.misc.views.EditionToolbar
import com.zomato.ui.lib.data.text.ZIconData

class ActivityToolbarListener(private val activity: EditionCardSettingsActivity) : EditionToolbar.ToolbarInteraction {
    override fun onLeftIconClick(data: ZIconData?) {
        activity.finish()
    }

    override fun onRightIconClick(data: ZIconData?) {}
}

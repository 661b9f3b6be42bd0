/*
 * Turns a click on a category's header switch into a request that every toggle in that category
 * take the switch's checked state.
 */
package app.notification.prefs

import android.view.View

import com.application.zomato.notification.data.NotificationPrefsCategoryData
import com.zomato.ui.android.zSwitch.ZSwitch

class HeaderToggleClickListener(
    private val zSwitch: ZSwitch,
    private val prefsView: PrefsCategoryView,
    data: NotificationPrefsCategoryData
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (view is ZSwitch)
            prefsView.interaction?.setAllSelected(zSwitch.isChecked)
    }
}

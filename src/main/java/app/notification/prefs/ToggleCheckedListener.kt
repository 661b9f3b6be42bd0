/*
 * Forwards a row switch's checked changes to the category view's listener, keyed by toggle id.
 * Items without toggle data or an id are ignored.
 */
package app.notification.prefs

import android.widget.CompoundButton

import com.application.zomato.notification.data.NotificationToggleItem

class ToggleCheckedListener(
    private val item: NotificationToggleItem,
    private val prefsView: PrefsCategoryView
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, boolean: Boolean) {
        item.toggleData?.id?.let { prefsView.interaction?.onToggleChanged(it, boolean) }
    }

}

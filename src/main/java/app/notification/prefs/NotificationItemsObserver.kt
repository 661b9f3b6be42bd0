package app.notification.prefs

import com.application.zomato.notification.NotificationPrefsFragment
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import androidx.lifecycle.Observer

class NotificationItemsObserver<T>(private val fragment: NotificationPrefsFragment) :
    Observer<T> {
    override fun onChanged(value: T) {
        val list = value as List<UniversalRvData>
        // An empty adapter, or one whose size differs from the list, takes the whole list at once;
        // otherwise rows are replaced in place by index.
        if (fragment.adapter?.itemCount == 0 || fragment.adapter?.itemCount != list.size) {
            fragment.adapter?.setItems(list)
        } else {
            list.forEachIndexed { index, data ->
                if (index != fragment.adapter?.itemCount) {
                    fragment.adapter?.setItem(index, data)
                }
            }
        }
    }
}

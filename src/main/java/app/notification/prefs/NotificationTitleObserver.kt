/*
 * Writes each observed title's text into the fragment's toolbar title view, clearing it when the
 * data is null; requireView throws if the fragment has no view.
 */
package app.notification.prefs

import com.application.zomato.R
import com.application.zomato.notification.NotificationPrefsFragment
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import androidx.lifecycle.Observer

class NotificationTitleObserver<T>(private val fragment: NotificationPrefsFragment) :
    Observer<T> {
    override fun onChanged(value: T) {
        (value as TitleRvData?).also { titleData ->
            fragment.requireView().findViewById<ZTextView>(R.id.toolbar_title).text =
                titleData?.titleData?.text
        }

    }
}

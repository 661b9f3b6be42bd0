/*
 * Observes a TextData and writes its text into the fragment's toolbar title, so the fragment's
 * binding must exist whenever a value arrives.
 */
package lib.order.client.core.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.zomato.ui.lib.data.text.TextData

/** The page's title: the toolbar shows it. */
class MenuFabObserverPlaceholder(private val fragment: MenuFragment) : Observer<TextData> {
    override fun onChanged(value: TextData) {
        fragment.binding.toolbarLayout.toolbarTitle.text = value.text
    }
}

/*
 * Forwards every ButtonData change, null included, to the action listener from fabList; nothing
 * happens when fabList, its get() result or the listener is null.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.zomato.ui.lib.data.button.ButtonData

class ButtonDataObserver<T>(val fragment: LocationSearchFragment) : Observer<ButtonData?> {

    override fun onChanged(buttonData: ButtonData?) {
        fragment.fabList?.get()?.provideActionListener()?.setButtonData(buttonData)
    }
}

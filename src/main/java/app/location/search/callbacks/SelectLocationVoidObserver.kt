/*
 * On any event, hands activity.runAction a BackPressRunnable built on this observer, and that
 * runnable performs the back presses.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity

class SelectLocationVoidObserver<T>(val activity: LocationSearchActivity) : Observer<Void?> {

    override fun onChanged(void: Void?) {
        activity.runAction(BackPressRunnable(this))
    }
}

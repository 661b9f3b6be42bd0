/*
 * Forwards every pair, whatever its element types, to the action listener obtained from fabList,
 * unless that chain is null.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class PairObserver<T>(val fragment: LocationSearchFragment) : Observer<Pair<*, *>> {

    override fun onChanged(pair: Pair<*, *>) {
        fragment.fabList?.get()?.provideActionListener()?.onPairReceived(pair)
    }
}

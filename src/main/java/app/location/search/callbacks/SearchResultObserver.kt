/*
 * Routes a location result to one of two listener methods based on the position of its ResultType
 * constant.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class SearchResultObserver<T>(val fragment: LocationSearchFragment) :
    Observer<Pair<ZomatoLocation, ResultType>?> {
    override fun onChanged(result: Pair<ZomatoLocation, ResultType>?) {
        result?.let {
            // Results arriving while the fragment is not added, or null results, are dropped.
            if (fragment.isAdded) {
                // dispatched by the result type's declaration order
                when (it.second.ordinal) {
                    0 -> {
                        fragment.fabList?.get()?.provideActionListener()?.onLocationResult(it.first)
                    }

                    1 -> {
                        fragment.fabList?.get()?.provideActionListener()?.onChangeLocationResult(it.first)
                    }
                }
            }
        }
    }
}

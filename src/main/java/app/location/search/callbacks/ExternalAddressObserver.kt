/*
 * Passes an address result to the action listener from fabList only when the pair is tagged
 * ResultType.EXTERNAL.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.library.zomato.ordering.order.address.v2.AddressResultModel

class ExternalAddressObserver<T>(val fragment: LocationSearchFragment) : Observer<Pair<AddressResultModel, ResultType>?> {

    override fun onChanged(addressResultModelResultTypePair: Pair<AddressResultModel, ResultType>?) {
        // Drops the event when the fragment is not added, when the pair is null, or when its type
        // is anything other than EXTERNAL.
        if (fragment.isAdded && addressResultModelResultTypePair != null &&
            addressResultModelResultTypePair.second == ResultType.EXTERNAL
        ) {

            fragment.fabList?.get()?.provideActionListener()?.onExternalAddressResult(addressResultModelResultTypePair.first)
        }
    }
}

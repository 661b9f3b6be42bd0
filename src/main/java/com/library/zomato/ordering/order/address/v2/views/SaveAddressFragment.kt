package com.library.zomato.ordering.order.address.v2.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.order.address.v2.AddressResultModel

/** The save-address page of the location search screen. */
class SaveAddressFragment : Fragment() {

    /** The search screen's shared state as this page reads and writes it. */
    interface Communicator {
        fun onAddressResult(address: AddressResultModel)
        fun setBottomSheetVisible(animated: Boolean)
        fun getBottomSheetVisibleLiveData(): LiveData<Boolean>
    }
}

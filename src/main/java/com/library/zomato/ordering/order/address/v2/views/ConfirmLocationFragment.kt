package com.library.zomato.ordering.order.address.v2.views

import android.location.Location
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.zomato.ui.lib.data.button.ButtonData
import java.io.Serializable

/** The confirm-location page of the location search screen. */
class ConfirmLocationFragment : Fragment() {

    /** What the page opens on: the place (or saved address) to confirm. */
    class InitModel(
        val zomatoLocation: ZomatoLocation? = null,
        val userAddress: UserAddress? = null
    ) : Serializable

    /** The search screen's shared state as this page reads and writes it. */
    interface Communicator {
        fun getZomatoLocationLiveData(): LiveData<ZomatoLocation?>
        fun setZomatoLocation(zomatoLocation: ZomatoLocation)
        fun getLocationResultLiveData(): LiveData<Pair<Location?, Boolean>?>
        fun setLocationResult(location: Location?, hasResult: Boolean)
        fun resetLocationResult()
        fun getMessageDataLiveData(): LiveData<MessageData?>
        fun setMessageData(data: MessageData?)
        fun getSecondaryMessageLiveData(): LiveData<MessageData?>
        fun setSecondaryMessage(data: MessageData?)
        fun getFooterDataLiveData(): LiveData<FooterData?>
        fun setFooterData(footerData: FooterData)
        fun getButtonDataLiveData(): LiveData<ButtonData?>
        fun setButtonData(button: ButtonData?)
        fun getNoZomatoLocationPopupLiveData(): LiveData<Pair<String, String>?>
        fun setNoZomatoLocationPopup(noZomatoLocationPopup: Pair<String, String>)
        fun sendClearEvent()
        fun selectLocation(zomatoLocation: ZomatoLocation)
        fun getAddressLiveData(): LiveData<AddressResultModel?>
    }
}

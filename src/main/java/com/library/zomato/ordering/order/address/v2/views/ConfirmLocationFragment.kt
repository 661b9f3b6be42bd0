package com.library.zomato.ordering.order.address.v2.views

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.library.zomato.ordering.order.address.v2.repo.ConfirmLocationRepo
import com.library.zomato.ordering.R
import com.zomato.commons.network.LoadState
import com.zomato.ui.lib.data.button.ButtonData
import java.io.Serializable

/**
 * The confirm-location page of the location search screen: the place (or the saved address being
 * edited) with the alias to save it under. Saving or deleting goes to the backend through
 * [ConfirmLocationRepo]; the result goes to the screen's shared state (LocationSearchViewModel.onAddressResult).
 */
class ConfirmLocationFragment : Fragment() {

    lateinit var repo: ConfirmLocationRepo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_confirm_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initModel = arguments?.getSerializable(INIT_MODEL) as? InitModel ?: InitModel()
        repo = ConfirmLocationRepo(initModel)
        val alias = view.findViewById<EditText>(R.id.address_alias)
        val error = view.findViewById<TextView>(R.id.address_error)
        val showPlace = {
            view.findViewById<TextView>(R.id.location_title).text = repo.location?.entityName
            view.findViewById<TextView>(R.id.location_subtitle).text = repo.addressText()
        }
        showPlace()
        initModel.userAddress?.let { alias.setText(it.displayTitle) }
        val save = view.findViewById<Button>(R.id.save_address)
        save.setOnClickListener {
            val text = alias.text.toString().trim()
            if (text.isEmpty()) error.setText(R.string.address_alias_missing) else repo.saveAddress(text)
        }
        val delete = view.findViewById<Button>(R.id.delete_address)
        delete.visibility = if (initModel.userAddress != null) View.VISIBLE else View.GONE
        delete.setOnClickListener { repo.deleteAddress() }
        val communicator = (activity as? LocationSearchActivity)?.viewModel
        // A device point handed on by the search page (no place to open on): its place is looked up.
        communicator?.getLocationResultLiveData()?.observe(viewLifecycleOwner) { result ->
            val point = result?.first
            if (point != null && result.second && initModel.zomatoLocation == null && initModel.userAddress == null) {
                communicator.resetLocationResult()
                repo.lookUp(point)
            }
        }
        repo.locationLoadState.observe(viewLifecycleOwner) { state ->
            showPlace()
            if (state == LoadState.FAILED) error.setText(R.string.address_lookup_failed)
        }
        repo.saveLoadState.observe(viewLifecycleOwner) { state ->
            save.isEnabled = state != LoadState.LOADING
            delete.isEnabled = state != LoadState.LOADING
            error.text = if (state == LoadState.FAILED) getString(R.string.address_save_failed) else null
            if (state == LoadState.LOADED) repo.result?.let { communicator?.onAddressResult(it) }
        }
    }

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

    companion object {
        const val INIT_MODEL = "init_model"
    }
}

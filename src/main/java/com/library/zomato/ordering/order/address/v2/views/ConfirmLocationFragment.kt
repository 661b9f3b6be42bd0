package com.library.zomato.ordering.order.address.v2.views

import android.location.Location
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.address.ui.LocationAddressActions
import app.address.ui.LocationAddressViewModel
import app.address.ui2.ConfirmLocationBoundsObserver
import app.address.ui2.ConfirmLocationButtonObserver
import app.address.ui2.ConfirmLocationClickListener
import app.address.ui2.ConfirmLocationDialogObserver
import app.address.ui2.ConfirmLocationListObserver
import app.address.ui2.ConfirmLocationMapObserver
import app.address.ui2.ConfirmLocationPromptObserver
import app.address.ui2.ConfirmLocationRefreshObserver
import app.address.ui2.ConfirmLocationResultObserver
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.menucart.views.UpdateLocationPromptFragment
import com.zomato.ui.lib.data.map.MapData
import java.lang.ref.WeakReference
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
import com.zomato.ui.lib.data.button.ButtonData
import java.io.Serializable
import lib.order.core.ordering.location.LocationStore

/**
 * The confirm-location page of the location search screen: the place (or the saved address being
 * edited) with the alias to save it under, driven by [LocationAddressViewModel] over
 * [ConfirmLocationRepo], which saves or deletes at the backend; the result goes to the host's
 * listener (the screen's shared state, LocationSearchViewModel.onAddressResult).
 */
class ConfirmLocationFragment : Fragment() {

    lateinit var repo: ConfirmLocationRepo
    lateinit var viewModel: LocationAddressActions
    var hostRef: WeakReference<Host>? = null
    /** Lets the next back press leave the page (set once the user agreed to leave unsaved). */
    var exitAllowed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_confirm_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initModel = arguments?.getSerializable(INIT_MODEL) as? InitModel ?: InitModel()
        viewModel = ViewModelProvider(this, LocationAddressViewModel.ViewModelFactory(ConfirmLocationRepo(initModel))).get(LocationAddressViewModel::class.java)
        // The repo the kept view model observes (a view made again finds the first one).
        repo = (viewModel as LocationAddressViewModel).repo as ConfirmLocationRepo
        hostRef = WeakReference(activity as? Host)
        val alias = view.findViewById<EditText>(R.id.address_alias)
        val error = view.findViewById<TextView>(R.id.address_error)
        viewModel.headerText.observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.location_title).text = it }
        viewModel.title.observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.location_subtitle).text = it }
        // A tap on the place asks for another one: the search the view model names (for addresses) opens.
        view.findViewById<TextView>(R.id.location_title).setOnClickListener { viewModel.onRefresh() }
        viewModel.searchConfig.observe(viewLifecycleOwner) { config -> activity?.let { LocationStore.store.openSearch(it, config) } }
        initModel.userAddress?.let { alias.setText(it.displayTitle) }
        alias.doAfterTextChanged { viewModel.onAliasChanged(it.toString()) }
        val save = view.findViewById<Button>(R.id.save_address)
        save.setOnClickListener {
            if (alias.text.isBlank()) error.setText(R.string.address_alias_missing) else ConfirmLocationClickListener(this).onClick(it)
        }
        val delete = view.findViewById<Button>(R.id.delete_address)
        delete.visibility = if (initModel.userAddress != null) View.VISIBLE else View.GONE
        delete.setOnClickListener { repo.deleteAddress() }
        val communicator = (activity as? LocationSearchActivity)?.viewModel
        // A device point handed on by the search page (no place to open on): the pin moves to it.
        communicator?.getLocationResultLiveData()?.observe(viewLifecycleOwner) { result ->
            val point = result?.first
            if (point != null && result.second && initModel.zomatoLocation == null && initModel.userAddress == null) {
                communicator.resetLocationResult()
                viewModel.onLocationReceived(point)
            }
        }
        communicator?.getButtonDataLiveData()?.observe(viewLifecycleOwner, ConfirmLocationButtonObserver<Any>(this))
        // The map over the page: where the user leaves its centre, the address there is looked up.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().replace(R.id.location_map_container, LocationMapFragment()).commitNow()
        communicator?.getMapLatLngLiveData()?.observe(viewLifecycleOwner) { point -> point?.let { viewModel.moveToLatLng(it) } }
        viewModel.showShimmer.observe(viewLifecycleOwner) { looking ->
            communicator?.setLoadingState(looking)
            if (looking) error.text = null
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { failed -> if (failed) error.setText(R.string.address_lookup_failed) }
        viewModel.progressVisible.observe(viewLifecycleOwner) { loading ->
            save.isEnabled = !loading
            delete.isEnabled = !loading
            if (loading) error.text = null
        }
        viewModel.subtitle.observe(viewLifecycleOwner) { error.text = it }
        viewModel.addressResult.observe(viewLifecycleOwner, ConfirmLocationResultObserver<Any>(this))
        viewModel.pairLiveData.observe(viewLifecycleOwner, ConfirmLocationDialogObserver<Any>(this))
        viewModel.promptInitModel.observe(viewLifecycleOwner, ConfirmLocationPromptObserver<Any>(this))
        viewModel.voidEvent.observe(viewLifecycleOwner, ConfirmLocationRefreshObserver<Any>(this))
        viewModel.bounds.observe(viewLifecycleOwner, ConfirmLocationBoundsObserver<Any>(this))
        viewModel.mapData.observe(viewLifecycleOwner, ConfirmLocationMapObserver<Any>(this))
        viewModel.poiList.observe(viewLifecycleOwner, ConfirmLocationListObserver<Any>(this))
    }

    /** The screen that hosts the page: it shows the map and the prompt, and takes the result. */
    interface Host {
        val listener: Listener?
        fun showPrompt(initModel: UpdateLocationPromptFragment.LocationPromptInitModel)
    }

    interface Listener {
        fun moveToBounds(bounds: LatLngBounds?)
        fun showPois(pois: List<POIData>?)
        fun showMap(mapData: MapData?)
        fun onRefresh()
        fun onAddressResult(result: AddressResultModel)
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

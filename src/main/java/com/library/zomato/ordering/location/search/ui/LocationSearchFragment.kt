/*
 * Runs the search page: it builds its own view model from the "config" argument, wires the search
 * bar, back button and list adapter, and then subscribes a set of observer classes to that view
 * model's LiveData before starting the first search. Data flows from the presenter through the
 * view model into these observers, and row taps flow back through the adapter into the view model.
 * The page keeps weak references to its view model and its host, and the hosting activity drives
 * it through reload and closeSearch. onCreate must run before onViewCreated, because both the view
 * model and its observers depend on it.
 */
package com.library.zomato.ordering.location.search.ui

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.location.search.callbacks.BackButtonClickListener
import app.location.search.callbacks.ButtonDataObserver
import app.location.search.callbacks.ConfirmLocationObserver2
import app.location.search.callbacks.ExternalAddressObserver
import app.location.search.callbacks.LoadStateObserver
import app.location.search.callbacks.LocationFragmentObserver
import app.location.search.callbacks.LocationResultObserver
import app.location.search.callbacks.LocationSearchContract
import app.location.search.callbacks.LocationSelectedObserver
import app.location.search.callbacks.ResultModelObserver
import app.location.search.callbacks.SearchBarTextListener
import app.location.search.callbacks.SearchResultObserver
import app.location.search.callbacks.SearchResultsObserver
import app.location.search.callbacks.ToastObserver
import com.library.zomato.ordering.databinding.FragmentLocationSearchBinding
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.ui.lib.data.button.ButtonData
import location.search.adapter.LocationSearchAdapter
import views.location.map.data.LocationItemData2
import java.lang.ref.WeakReference
import lib.order.core.ordering.location.LocationStore

/**
 * The search page of the location search screen: a search bar and the list of places, saved
 * addresses and shortcuts that its view model (the LocationSearchContract) builds. A chosen place
 * goes to the hosting screen through its action listener.
 */
class LocationSearchFragment : Fragment() {

    /** The search screen's shared state as this page reads and writes it. */
    interface Communicator {
        fun postEvent(event: String)
        fun getSearchFocusLiveData(): LiveData<Boolean>
        fun getSearchTextLiveData(): LiveData<String?>
        fun getResultCountLiveData(): LiveData<Int>
        fun sendClearEvent()
        fun setLocationResult(location: Location?, hasResult: Boolean)
        fun selectLocation(zomatoLocation: ZomatoLocation)
        fun isLocationChanged(): Boolean
    }

    /** The screen that hosts this page. */
    interface FragmentHost {
        /**
         * Each getter may return null; closeSearch uses safe calls throughout, so a host that
         * returns null turns the back button into a no-op.
         */
        fun provideActionListener(): ActionListener?
        fun openConfirmLocation(initModel: ConfirmLocationFragment.InitModel)
        /**
         * LocationSearchActivity returns its own shared view model here, not this page's view
         * model.
         */
        fun getInteraction(): Communicator?
        fun onConfirmLocationInit(initModel: ConfirmLocationFragment.InitModel)
        fun updateListItem(itemData: LocationItemData2?)
        /**
         * LocationSearchActivity returns null, so it takes no detected location through this
         * route.
         */
        fun getLocationCallback(): LocationReceiver?
    }

    /** What the host does with this page's results. */
    interface ActionListener {
        /**
         * LocationSearchActivity answers with its onBackPressed, which closes an open
         * confirm-location or save-address page before it closes the screen.
         */
        fun onBackClicked()
        fun setButtonData(buttonData: ButtonData?)
        fun onExternalAddressResult(addressResultModel: AddressResultModel)
        fun setFooterData(footerData: FooterData)
        /**
         * In LocationSearchActivity this is true only when the starter config's resultType is
         * EXTERNAL.
         */
        fun isExternalSearch(): Boolean
        fun onPairReceived(pair: Pair<*, *>)
        /**
         * LocationSearchActivity sends both this and onChangeLocationResult to the same
         * selectLocation call.
         */
        fun onLocationResult(zomatoLocation: ZomatoLocation)
        fun onChangeLocationResult(zomatoLocation: ZomatoLocation)
    }

    /** Takes a device location that the page detected. */
    interface LocationReceiver {
        fun onLocationReceived(location: Location, isCurrent: Boolean)
    }

    /**
     * Set in onCreateView; reading it earlier, including through getBinding, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLocationSearchBinding

    /**
     * Stays null until onViewCreated builds it on the view model.
     */
    var adapter: LocationSearchAdapter? = null

    /** The page's view model. */
    var userTriggeredItemPositions: WeakReference<LocationSearchContract>? = null

    /** The hosting screen. */
    var fabList: WeakReference<FragmentHost>? = null

    /**
     * Set in onCreate; onViewCreated reads it, which works because the fragment lifecycle always
     * calls onCreate first.
     */
    private lateinit var viewModel: LocationSearchFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-config argument falls back to an APP_HOME config with every other field
        // at its default.
        val config = arguments?.getSerializable("config") as? LocationSearchActivityStarterConfig
            ?: LocationSearchActivityStarterConfig(source = LocationSearchSource.APP_HOME)
        // The provider is scoped to this fragment, so the instance survives configuration changes
        // and is separate from the activity's LocationSearchViewModel; the factory runs only when
        // no instance is stored yet, so a recreated page keeps the config it was first built with.
        viewModel = ViewModelProvider(this, LocationSearchFragmentViewModel.Factory(config))
            .get(LocationSearchFragmentViewModel::class.java)
        userTriggeredItemPositions = WeakReference(viewModel)
        // as? yields null when the activity does not implement FragmentHost; the reference then
        // holds null and closeSearch does nothing.
        fabList = WeakReference(activity as? FragmentHost)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentLocationSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint comes from the presenter's search hint, through getPlaceholderText.
        binding.searchBar.hint = viewModel.getPlaceholderText()
        binding.searchBar.searchListener = SearchBarTextListener(this)
        binding.backButton.setOnClickListener(BackButtonClickListener(this))
        adapter = LocationSearchAdapter(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        // Observing on the view's lifecycle removes these observers when the view is destroyed, so
        // a view created again does not stack a second set on the same LiveData.
        val owner = viewLifecycleOwner
        // The suggestions MediatorLiveData runs its sources only while it has an active observer,
        // so this line also switches on the toast and place-details sources that the view model
        // adds in init.
        viewModel.getSuggestionList().observe(owner, SearchResultsObserver(this))
        viewModel.getLocationResultWithType().observe(owner, SearchResultObserver<Any>(this))
        viewModel.getAddressResultWithType().observe(owner, ExternalAddressObserver<Any>(this))
        viewModel.getCurrentZomatoLocation().observe(owner, LocationSelectedObserver(this))
        viewModel.getErrorMessage().observe(owner, ToastObserver(this))
        viewModel.getLoadStateLiveData().observe(owner, LoadStateObserver(this))
        viewModel.getButtonData().observe(owner, ButtonDataObserver<Any>(this))
        viewModel.getListItemLiveData().observe(owner, ResultModelObserver<Any>(this))
        viewModel.getConfirmLocationInit().observe(owner, LocationFragmentObserver<Any>(this))
        viewModel.getPendingConfirmLocation().observe(owner, LocationResultObserver(this))
        viewModel.getMapLocationInit().observe(owner, ConfirmLocationObserver2<ConfirmLocationFragment.InitModel>(this))
        // saveAddressVisible is true from onAddAddressClicked and false from
        // onSaveAddressDismissed; only true opens the save-address page, at LocationStore's
        // current location, and only when the host is a LocationSearchActivity.
        viewModel.getSaveAddressVisible().observe(owner) { shown ->
            if (shown) (activity as? LocationSearchActivity)?.showSaveAddress(ConfirmLocationFragment.InitModel(LocationStore.store.currentLocation))
        }
        // Called after every observer is registered, so the first rows and events reach them.
        viewModel.start()
    }

    /** Fetches the list again (the saved addresses may have changed). */
    fun reload() = viewModel.start()

    /** Leaves the search: the host's back handling closes the screen. */
    fun closeSearch() {
        // Each step is a safe call: a cleared reference, a host that isn't a FragmentHost, or a
        // null listener all end the call quietly.
        fabList?.get()?.provideActionListener()?.onBackClicked()
    }

    companion object {
        @JvmStatic
        fun getBinding(fragment: LocationSearchFragment): FragmentLocationSearchBinding = fragment.binding
    }
}

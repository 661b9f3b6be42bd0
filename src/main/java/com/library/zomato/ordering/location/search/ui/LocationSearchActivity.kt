package com.library.zomato.ordering.location.search.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import app.location.search.callbacks.ActivityLocationObserver
import app.location.search.callbacks.BottomSheetTransitionRunnable
import android.view.View
import app.ui.dialog.ZCustomDialog
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.menucart.views.UpdateLocationPromptFragment
import com.zomato.ui.lib.data.map.MapData
import app.location.search.callbacks.AddressResultObserver
import app.location.search.callbacks.ConfirmLocationObserver
import app.location.search.callbacks.LocationSearchLaunchObserver
import app.location.search.callbacks.LocationSearchViewModel
import com.library.zomato.ordering.databinding.ActivityLocationSearchBinding
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment
import com.zomato.ui.lib.data.button.ButtonData
import lib.commons.helpers.KeyboardUtils
import views.location.map.data.LocationItemData2

/**
 * The location search screen (it answers LocationStore.ACTION_LOCATION_SEARCH, with the starter
 * config in the "config" extra). It hosts the search page (LocationSearchFragment) and the pages
 * it opens; all of them share LocationSearchViewModel. A chosen place finishes the screen with it
 * ("extra_zomato_location"), a saved address with the address ("extra_user_address").
 */
class LocationSearchActivity : AppCompatActivity(), LocationSearchFragment.FragmentHost, LocationSearchFragment.ActionListener,
    ConfirmLocationFragment.Host {

    /** The shared state as the screen itself uses it. */
    interface Communicator {
        fun selectLocation(zomatoLocation: ZomatoLocation)
        fun isLocationChanged(): Boolean
        fun onAddressResult(address: AddressResultModel)
    }

    lateinit var binding: ActivityLocationSearchBinding

    lateinit var viewModel: LocationSearchViewModel

    private lateinit var starterConfig: LocationSearchActivityStarterConfig

    /** Set before a back press that must close a page whatever it holds. */
    var forceBackPress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        starterConfig = intent.getSerializableExtra("config") as? LocationSearchActivityStarterConfig
            ?: LocationSearchActivityStarterConfig(source = LocationSearchSource.APP_HOME)
        viewModel = ViewModelProvider(this, LocationSearchViewModel.LocationSearchViewModelFactory(starterConfig))
            .get(LocationSearchViewModel::class.java)
        viewModel.starterConfigEvent.observe(this, LocationSearchLaunchObserver<Any>(this))
        viewModel.locationSelectedEvent.observe(this, ActivityLocationObserver<Any>(this))
        viewModel.addressSavedEvent.observe(this, AddressResultObserver<Any>(this))
        viewModel.initModelEvent.observe(this, ConfirmLocationObserver<Any>(this))
        viewModel.reloadEvent.observe(this) {
            closeConfirmLocation()
            closeSaveAddress()
        }
        if (savedInstanceState == null) viewModel.starterConfigEvent.value = starterConfig
    }

    /** Runs once the screen's views are laid out. */
    fun runAction(action: Runnable) {
        binding.root.post(action)
    }

    /** Leaves the search page for the confirm-location page: the keyboard goes down. */
    fun prepareConfirmLocation() {
        KeyboardUtils.hideKeyboard(this)
    }

    /** Opens the confirm-location page on the place (or saved address) of [initModel]. */
    fun showConfirmLocation(initModel: ConfirmLocationFragment.InitModel) {
        // A request without a place (a device point follows it) keeps a page that is already open.
        val open = supportFragmentManager.findFragmentByTag(CONFIRM_LOCATION_TAG)
        if (open != null && initModel.zomatoLocation == null && initModel.userAddress == null) return
        val page = ConfirmLocationFragment()
        page.arguments = Bundle().apply { putSerializable(ConfirmLocationFragment.INIT_MODEL, initModel) }
        binding.changeLocationContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(binding.changeLocationContainer.id, page, CONFIRM_LOCATION_TAG)
            .commitNow()
    }

    /** Closes the confirm-location page, back to the search page, whose saved addresses reload. */
    fun closeConfirmLocation() {
        val page = supportFragmentManager.findFragmentByTag(CONFIRM_LOCATION_TAG) ?: return
        supportFragmentManager.beginTransaction().remove(page).commitNow()
        binding.changeLocationContainer.visibility = View.GONE
        (supportFragmentManager.findFragmentByTag("SelectLocationFragment") as? LocationSearchFragment)?.reload()
    }

    /** Opens the save-address page on the place of [initModel] ("Add address"). */
    fun showSaveAddress(initModel: ConfirmLocationFragment.InitModel) {
        val page = SaveAddressFragment()
        page.arguments = Bundle().apply { putSerializable(ConfirmLocationFragment.INIT_MODEL, initModel) }
        supportFragmentManager.beginTransaction().replace(binding.saveAddressContainer.id, page, SAVE_ADDRESS_TAG).commitNow()
        runAction(BottomSheetTransitionRunnable(this, binding.saveAddressContainer, binding.changeLocationContainer))
    }

    /** A page over the search page hides it from accessibility services (its header and list), and shows it again. */
    fun updateHeaderState(pageOverSearch: Boolean) {
        binding.selectLocationContainer.importantForAccessibility =
            if (pageOverSearch) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    /** Follows the pages' switch; d() ends it where no view is left to animate out. */
    class PageTransitionListener : TransitionListenerAdapter() {
        var running = false
            private set

        override fun onTransitionStart(transition: Transition) {
            running = true
        }

        override fun onTransitionEnd(transition: Transition) {
            running = false
        }

        fun d(transition: Transition) = onTransitionEnd(transition)
    }

    val transitionListener = PageTransitionListener()

    /** Closes the save-address page, back to the search page, whose saved addresses reload. */
    fun closeSaveAddress() {
        val page = supportFragmentManager.findFragmentByTag(SAVE_ADDRESS_TAG) ?: return
        KeyboardUtils.hideKeyboard(this)
        supportFragmentManager.beginTransaction().remove(page).commitNow()
        binding.saveAddressContainer.visibility = View.GONE
        updateHeaderState(false)
        (supportFragmentManager.findFragmentByTag("SelectLocationFragment") as? LocationSearchFragment)?.reload()
    }

    /** The confirm-location page's map and result go to the screen's shared state. */
    override val listener = object : ConfirmLocationFragment.Listener {
        override fun moveToBounds(bounds: LatLngBounds?) = viewModel.setMapBounds(bounds)
        override fun showPois(pois: List<POIData>?) = viewModel.setPoiList(pois)
        override fun showMap(mapData: MapData?) = viewModel.setMapData(mapData)
        override fun onRefresh() = closeConfirmLocation()
        override fun onAddressResult(result: AddressResultModel) = viewModel.onAddressResult(result)
    }

    /** The backend's prompt to change the location, as a dialog over the page. */
    override fun showPrompt(initModel: UpdateLocationPromptFragment.LocationPromptInitModel) {
        ZCustomDialog.Builder(this).apply {
            title = initModel.locationPrompt.title
            message = initModel.locationPrompt.subtitle
            positiveButtonText = getString(R.string.yes)
        }.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val savePage = supportFragmentManager.findFragmentByTag(SAVE_ADDRESS_TAG) as? SaveAddressFragment
        when {
            supportFragmentManager.findFragmentByTag(CONFIRM_LOCATION_TAG) != null -> closeConfirmLocation()
            // Unsaved text on the save-address page is asked about first, unless the press must close it.
            savePage != null -> if (forceBackPress || !savePage.askBeforeLeaving()) closeSaveAddress()
            else -> super.onBackPressed()
        }
        forceBackPress = false
    }

    override fun provideActionListener(): LocationSearchFragment.ActionListener = this

    override fun openConfirmLocation(initModel: ConfirmLocationFragment.InitModel) {
        viewModel.initModelEvent.value = initModel
    }

    override fun getInteraction(): LocationSearchFragment.Communicator = viewModel

    override fun onConfirmLocationInit(initModel: ConfirmLocationFragment.InitModel) = openConfirmLocation(initModel)

    override fun updateListItem(itemData: LocationItemData2?) {}

    override fun getLocationCallback(): LocationSearchFragment.LocationReceiver? = null

    override fun onBackClicked() = onBackPressed()

    override fun setButtonData(buttonData: ButtonData?) = viewModel.setButtonData(buttonData)

    override fun onExternalAddressResult(addressResultModel: AddressResultModel) = viewModel.onAddressResult(addressResultModel)

    override fun setFooterData(footerData: FooterData) = viewModel.setFooterData(footerData)

    override fun isExternalSearch(): Boolean = starterConfig.resultType == ResultType.EXTERNAL

    override fun onPairReceived(pair: Pair<*, *>) {}

    override fun onLocationResult(zomatoLocation: ZomatoLocation) = viewModel.selectLocation(zomatoLocation)

    override fun onChangeLocationResult(zomatoLocation: ZomatoLocation) = viewModel.selectLocation(zomatoLocation)

    companion object {
        const val CONFIRM_LOCATION_TAG = "ConfirmLocationFragment"
        const val SAVE_ADDRESS_TAG = "SaveAddressFragment"
    }
}

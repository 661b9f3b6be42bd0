/*
 * Builds a shared location snippet for tab fragments and connects it to the current location,
 * search and tracking. On inflation it creates the snippet inside the subclass's container and
 * configures it either from observed live data or from the overridable getters. It then registers
 * a helper that updates the title on location changes until the fragment is destroyed. Subclasses
 * supply the container and search source; the other getters default to null, zero or false, which
 * leaves the related snippet part unset. openLocationSearch starts the location store's search and
 * logs an event named after the search source.
 */
package com.library.zomato.ordering.location.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.SearchType
import com.zomato.ui.android.mvvm.viewmodel.fragment.LazyStubFragment as TabFragment
import com.zomato.ui.android.snippets.LocationSnippet
import com.zomato.ui.lib.data.action.ActionItemData
import app.ordering.location.LocationPromptManager
import app.ordering.location.snippet.LocationClickListener
import app.ordering.location.snippet.LocationSnippetObserver
import app.ordering.share.TrackerHelper
import app.ui.snippet.DefaultPaymentHandler
import f.j.b.f.h.a.um

/**
 * A base fragment class for the location pages. It contains all the common methods
 * of the pages.
 *
 */
abstract class LocationFragment : TabFragment() {


    /**
     * When this returns non-null, its observer drives the snippet, and onViewInflated skips the
     * static action getters.
     */
    open fun getLocationLiveData(): LiveData<DefaultPaymentHandler>? {
        return null
    }

    /**
     * Returns the ViewGroup that holds the location snippet view.
     *
     * @return ViewGroup
     */
    abstract fun getSnippetContainer(): FrameLayout?

    /**
     * Returns the subtitle text for the location snippet.
     *
     * @return String
     */
    open fun getSubtitle(): String? {
        return null
    }

    /**
     * Returns the left action text for the location snippet.
     *
     * @return String
     */
    open fun getLeftActionText(): String? {
        return null
    }

    /**
     * Returns the first action text for the location snippet.
     *
     * @return String
     */
    open fun getFirstActionText(): String? {
        return null
    }

    /**
     * Returns the first action click listener for the location snippet.
     *
     * @return View.OnClickListener
     */
    open fun getFirstActionClickListener(): View.OnClickListener? {
        return null
    }

    /**
     * Returns the second action text for the location snippet.
     *
     * @return String
     */
    open fun getSecondActionText(): String? {
        return null
    }

    /**
     * Returns the second action click listener for the location snippet.
     *
     * @return View.OnClickListener
     */
    open fun getSecondActionClickListener(): View.OnClickListener? {
        return null
    }

    /**
     * Always passed to the snippet when no live data is used; the default lambda returns true.
     */
    open val leftActionClickListener: () -> Boolean
        get() = { true }

    open fun getLeftActionColor(): Int? {
        return null
    }

    /**
     * Flags passed to setLocationSnippetFlags for every snippet; the container subclass returns
     * shared config flags instead of zero.
     */
    open fun getLocationSnippetFlags(): Int {
        return 0
    }

    /**
     * Returns the name of the currently selected location.
     *
     * @return String
     */
    open fun getCurrentLocationName(): String? {
        // Returns null when no current location is stored, which leaves the snippet title null.
        val deliveryLocation: ZomatoLocation? = LocationPromptManager.getCurrentLocation()
        return deliveryLocation?.entityName
    }

    @CallSuper
    override fun onViewInflated(view: View, bundle: Bundle?) {
        // A null container skips snippet creation entirely, so locationSnippet stays null and no
        // location listener is registered.
        getSnippetContainer()?.run {
            val locationSnippet = LocationSnippet(view.context)
            this@LocationFragment.locationSnippet = locationSnippet
            locationSnippet.title = getCurrentLocationName()
            locationSnippet.subtitle = getSubtitle()
            locationSnippet.setLeftActionTalbackText(backButtonTalkbackText2)
            val liveData = getLocationLiveData()
            // The observer is bound to this fragment's lifecycle and receives the snippet, the
            // container, the fragment and the root view.
            liveData?.observe(this@LocationFragment, LocationSnippetObserver(locationSnippet, this, this@LocationFragment, view))

            // Each action is made visible only when its text getter returns non-null. Listeners
            // are set separately, whether or not matching text exists.
            if (getLocationLiveData() == null ){
                getFirstActionText()?.run {
                    locationSnippet.setFirstActionVisibility(true)
                    locationSnippet.setFirstActionText(this)
                }
                getSecondActionText()?.run {
                    locationSnippet.setSecondActionVisibility(true)
                    locationSnippet.setSecondActionDotVisibility(false)
                    locationSnippet.setSecondActionText(this)
                }
                getLeftActionText()?.run {
                    locationSnippet.setLeftActionVisibility(true)
                    locationSnippet.setLeftActionText(this)
                }

                getLeftActionColor()?.run {
                    locationSnippet.setLeftActionColor(this)
                }
                locationSnippet.setLeftActionClickListener(leftActionClickListener)
                getFirstActionClickListener()?.let { locationSnippet.setFirstActionClickListener(it) }
                getSecondActionClickListener()?.let { locationSnippet.setSecondActionClickListener(it) }
            }

            // Flags and the location click listener are applied in both configurations.
            locationSnippet.setLocationSnippetFlags(this@LocationFragment.getLocationSnippetFlags())
            locationSnippet.setLocationClickListener(LocationClickListener(this, this@LocationFragment, view))
            addView(locationSnippet)
            // Keeps the snippet title in sync with location changes until the fragment is destroyed
            val snippetHelper = LocationSnippetHelper(this@LocationFragment)
            val talkbackEnabled = isTalkbackEnabled()
            // The helper is added to the store here and removes itself on ON_DESTROY through its
            // lifecycle observer.
            LocationPromptManager.getLocationStore().addLocationListener(snippetHelper)
            snippetHelper.snippet = locationSnippet
            snippetHelper.talkbackEnabled = talkbackEnabled
        }
    }

    /**
     * Set in onViewInflated; subclasses toggle its visibility later.
     */
    var locationSnippet: LocationSnippet? = null

    /**
     * Talkback text for the snippet's left action, applied once at inflation.
     */
    open val backButtonTalkbackText2: String
        get() {
            return um.locationSnippetBackText()
        }

    open fun getSearchHint(): String? {
        return null
    }
    /**
     * Builds a default-type search config for the subclass's source. The search opens only while
     * an activity is attached, but the tracking event below fires in every case.
     */
    open fun openLocationSearch() {
        val searchActivityConfig = LocationSearchActivityStarterConfig(
            searchType = SearchType.DEFAULT,
            source = getSearchSource()
        )
        activity?.run {
            LocationPromptManager.getLocationStore().openSearch(this, searchActivityConfig)
        }
        // Uses the config's sessionId, so the event carries the same id as the search request.
        TrackerHelper.trackSearchEvent(
            getPageNameForSource(getSearchSource()),
            searchActivityConfig.sessionId
        )
    }

    abstract fun getSearchSource(): LocationSearchSource

    /**
     * Read once at inflation; when true, the helper also refreshes the left-action talkback text
     * on location changes.
     */
    open fun isTalkbackEnabled(): Boolean {
        return false
    }


    /**
     * Default does nothing and returns null.
     */
    open fun onActionItemClicked(clickAction: ActionItemData): Unit? {
        return null
    }

    open fun onLocationClicked(): Unit? {
        return null
    }

     fun getPageNameForSource(locationSearchSource: LocationSearchSource?): String {
        // Maps a source to its tracking page name; for example, PICKUP gives Pickup_Search. Null
        // or any unlisted source gives an empty string.
        return locationSearchSource?.let {
            when (it) {
                LocationSearchSource.DELIVERY ->  "Delivery_Search"
                LocationSearchSource.PICKUP ->  "Pickup_Search"
                LocationSearchSource.CONSUMER ->  "Consumer_Search"
                LocationSearchSource.CONSUMER_SELECT ->  "Consumer_Search_Results"
                LocationSearchSource.GOLD ->  "Gold_Home"
                LocationSearchSource.DORKING ->  "Order_Profile"
                else -> ""
            }
        } ?: ""
    }

    companion object {
        private const val defaultIndex = 0
    }
}

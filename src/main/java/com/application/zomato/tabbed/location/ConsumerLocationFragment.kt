package com.application.zomato.tabbed.location

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.ui.android.kit.header.LocationHeaderData
import com.application.zomato.R
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.zomato.ui.android.mvvm.viewmodel.fragment.LazyStubFragment
import lib.order.core.ordering.location.LocationStore

/**
 * A home page with the location header on top: the header (in getLocationProviderContainer())
 * shows the location that getFetcherType() gives, and a tap on it opens the location search.
 */
abstract class ConsumerLocationFragment : LazyStubFragment() {
    /** The host that detects and changes the location for it. */
    interface LocationInteraction

    /** The header's view, once the page's view stands. */
    protected var locationHeaderLayout: View? = null
        private set

    /** The container that the location header goes in (null: the page shows none). */
    abstract fun getLocationProviderContainer(): FrameLayout?

    /** The location header's data. */
    abstract fun getFetcherType(): LiveData<LocationHeaderData?>?

    /** Which look the location header has. */
    abstract val type17Snippets: Int

    abstract fun isFragmentActive(): Boolean

    override fun onViewInflated(view: View, savedInstances: Bundle?) {
        val container = getLocationProviderContainer() ?: return
        val header = layoutInflater.inflate(R.layout.layout_tabs_location_header, container, false)
        container.removeAllViews()
        container.addView(header)
        locationHeaderLayout = header
        header.setOnClickListener { if (isFragmentActive()) onLocationSearchOpened() }
        getFetcherType()?.observe(viewLifecycleOwner) { data ->
            header.findViewById<TextView>(R.id.location_header_title).text = data?.subtitleData?.text
        }
    }

    /** The user tapped the location header: the location search opens, its choice becomes the app's location. */
    open fun onLocationSearchOpened() {
        val activity = activity ?: return
        LocationStore.store.openSearch(activity, LocationSearchActivityStarterConfig(
            isOrderFlow = false,
            source = LocationSearchSource.APP_HOME,
            showCurrentLocation = false,
            showSavedAddresses = false,
            zomatoLocation = LocationStore.getSelectedLocation()
        ))
    }

    /** Sets the status bar for the page each time it is shown. */
    open fun setupStatusBar() {}

    override fun onFragmentShown() {
        super.onFragmentShown()
        setupStatusBar()
    }

    override fun onDestroyView() {
        locationHeaderLayout = null
        super.onDestroyView()
    }

    /** What the page offers its child pages of the given type: else what its parents offer. */
    open fun <T : Any> get(clazz: Class<T>): T? = getFromParent(clazz)
}

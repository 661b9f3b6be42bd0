/*
 * Hosts a child content fragment below a location snippet and lets callers show or hide that
 * snippet before or after the content is attached. Show and hide requests made before
 * onViewInflated finishes are stored as one pending action and replayed once the child transaction
 * is committed. Requests made after that apply immediately. Snippet flags come from a shared
 * config holder. The first action and the search source are read from the injected
 * LocationDetailProvider, which also backs the delegated interface.
 */
package com.library.zomato.ordering.location.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.zomato.ui.android.utils.LocationFlagConfigHolder
import app.ordering.location.LocationDetailProvider
import app.ordering.location.LocationListener

class LocationContainerFragment(private val locationFragmentDetailProvider: LocationDetailProvider) :
        LocationFragment(), LocationDetailProvider by locationFragmentDetailProvider, LocationListener {

    companion object {
        private const val defaultIndex2 = 0
    }

    /**
     * Holds only the latest deferred show or hide request, so a show followed by a hide before
     * inflation replays just the hide.
     */
    private var pendingAction: PendingAction? = null
    private var isContentAdded = false

    override fun getLayoutResourceId(): Int {
        return R.layout.location_container_fragment
    }

    override fun getSnippetContainer(): FrameLayout? {
        return view?.findViewById(R.id.location_snippet_container)
    }

    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        super.onViewInflated(view, savedInstanceState)

        // Reuses a child already registered under fragmentTag and creates the default one only
        // when none exists. A null default leaves the content unadded, and later requests stay
        // deferred.
        var fragment = childFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            fragment = createDefaultFragment()
        }
        if (fragment != null) {
            childFragmentManager.beginTransaction().apply {
                if (!fragment.isAdded) {
                    add(R.id.fw_fragment_container, fragment, fragmentTag)
                }
                commit()
            }
            // Runs after super.onViewInflated has created locationSnippet, so the deferred
            // visibility change can reach it.
            pendingAction?.invoke()
            isContentAdded = true
        }
    }

    override fun hideLocation() {
        if (isContentAdded) {
            hideSnippetViews()
        } else {
            pendingAction = {
                hideSnippetViews()
            }
        }
    }

    private fun hideSnippetViews() {
        view?.findViewById<Space>(R.id.location_top_space)?.run { visibility = View.GONE }
        locationSnippet?.run { visibility = View.GONE }
    }

    override fun showLocation() {
        if (isContentAdded) {
            showSnippetViews()
        } else {
            pendingAction = {
                showSnippetViews()
            }
        }
    }

    private fun showSnippetViews() {
        locationSnippet?.run { visibility = View.VISIBLE }
        view?.findViewById<Space>(R.id.location_top_space)?.run { visibility = View.VISIBLE }
    }

    override fun getLocationSnippetFlags(): Int {
        return LocationFlagConfigHolder.containerLocationSnippetFlags
    }

    override fun getFirstActionText(): String? {
        return locationFragmentDetailProvider.detailFirstActionText
    }

    override fun getFirstActionClickListener(): View.OnClickListener? {
        return locationFragmentDetailProvider.detailFirstActionClickListener
    }

    override fun getSearchSource(): LocationSearchSource {
        return locationFragmentDetailProvider.locationSearchSource
    }
}

private typealias PendingAction = () -> Unit

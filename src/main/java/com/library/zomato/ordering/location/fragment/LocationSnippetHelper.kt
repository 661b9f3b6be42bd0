/*
 * Listens to the location store for one fragment's lifetime and keeps a location snippet's title
 * matching the new location's entity name. It can also keep the back-action talkback text in step.
 * It registers itself as a lifecycle observer on construction; its creator adds it to the store,
 * and ON_DESTROY removes it.
 */
package com.library.zomato.ordering.location.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.ui.android.snippets.LocationSnippet
import app.ordering.location.ApiCallActionListener
import app.ordering.location.LocationPromptManager

internal class LocationSnippetHelper(lifecycleOwner: LifecycleOwner) : ApiCallActionListener, LifecycleObserver {

    var snippet: LocationSnippet? = null
    var talkbackEnabled = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onApiCallCancelled() {}

    override fun onLocationChanged(zomatoLocation: ZomatoLocation) {
        snippet?.run {
            title = zomatoLocation.getEntityName()
        }

        // Talkback text is rebuilt only when enabled. A null snippet turns both updates into
        // no-ops.
        if (talkbackEnabled) {
            snippet?.run {
                val locationTitle = zomatoLocation.getEntityName()
                setLeftActionTalbackText(LocationSnippet.getLocationTalkbackText(locationTitle))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterLocation() {
        LocationPromptManager.getLocationStore().removeLocationListener(this)

    }
}

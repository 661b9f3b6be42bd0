package com.zomato.ui.lib.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle of the screen that shows info rails (type 1), whose rows auto-scroll only while
 * it is resumed: rows ask isResumed before they move on.
 */
object ZInfoRailType1LifecycleObserver : LifecycleEventObserver {
    var isResumed: Boolean = false
        private set

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        isResumed = source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }
}

package com.zomato.ui.lib.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Follows a view's lifecycle (lifecycleRef, held weakly) for the rows that must let go of their
 * views with it: each registered listener runs once that lifecycle is destroyed.
 */
class ZLifecycleObserver : LifecycleEventObserver {

    var lifecycleRef: WeakReference<Lifecycle>? = null

    private val destroyListeners = mutableListOf<() -> Unit>()

    fun addOnDestroyListener(listener: () -> Unit) {
        destroyListeners.add(listener)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        destroyListeners.toList().forEach { it() }
        destroyListeners.clear()
        source.lifecycle.removeObserver(this)
        lifecycleRef = null
    }
}

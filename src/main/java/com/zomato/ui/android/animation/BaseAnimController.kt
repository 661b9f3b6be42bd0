package com.zomato.ui.android.animation

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** A list screen whose rows animate while it scrolls and follow its lifecycle (resumed / paused). */
interface BaseAnimController {
    fun animateOnScroll(rv: RecyclerView, currentChild: View?, adapter: UniversalAdapter, d: Float)

    fun dispatchLifecycleState(adapter: UniversalAdapter?, type: Lifecycle.State)
}

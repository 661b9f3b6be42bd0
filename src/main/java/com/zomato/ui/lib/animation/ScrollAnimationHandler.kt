package com.zomato.ui.lib.animation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** A page whose rows animate as its list scrolls. */
interface ScrollAnimationHandler {
    fun onItemScrolled(rv: RecyclerView, sectionView: View?, adapter: UniversalAdapter, translationZ: Float)
}

package com.zomato.library.mediakit.behaviour

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behaviour of sheets that hold pages; its callback ([c]) hears the sheet slide
 * ([c.a], the offset: -1 hidden, 0 collapsed, 1 expanded) and change state ([c.b], the sheet's
 * states: 3 expanded, 4 collapsed, 5 hidden).
 */
class ViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class c {
        abstract fun a(bottomSheet: View, slideOffset: Float)
        abstract fun b(bottomSheet: View, newState: Int)
    }

    fun setBottomSheetCallback(callback: c) {
        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = callback.a(bottomSheet, slideOffset)
            override fun onStateChanged(bottomSheet: View, newState: Int) = callback.b(bottomSheet, newState)
        })
    }
}

package com.zomato.ui.android.overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The full-screen overlay a screen shows over its content while it loads or fails: hidden for
 * overlay type 0; a tap on a no-content view (type 1) asks the screen to retry.
 */
open class NitroOverlay<T : NitroOverlayData> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var item: T? = null
    private var clickInterface: OverlayClickInterface<T>? = null

    init {
        setOnClickListener { if (item?.overlayType == 1) clickInterface?.onOverlayClicked(item) }
    }

    fun setItem(data: T?) {
        item = data
        visibility = if ((data?.overlayType ?: 0) == 0) GONE else VISIBLE
    }

    fun setOverlayClickInterface(clickInterface: OverlayClickInterface<T>?) {
        this.clickInterface = clickInterface
    }

    interface OverlayClickInterface<T> {
        fun onOverlayClicked(data: T?)
    }
}

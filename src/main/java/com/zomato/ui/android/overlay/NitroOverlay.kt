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
    private var retryListener: OnRetryListener<T>? = null

    init {
        setOnClickListener {
            val data = item
            if (data?.overlayType == 1) {
                clickInterface?.onOverlayClicked(data)
                retryListener?.onRetry(data)
            }
        }
    }

    fun setItem(data: T?) {
        item = data
        visibility = if ((data?.overlayType ?: 0) == 0) GONE else VISIBLE
    }

    /** Shows the given overlay type over the content (0 hides the overlay). */
    fun setOverlayType(type: Int) {
        item?.overlayType = type
        visibility = if (type == 0) GONE else VISIBLE
    }

    fun setOnRetryListener(listener: OnRetryListener<T>?) {
        retryListener = listener
    }

    fun setOverlayClickInterface(clickInterface: OverlayClickInterface<T>?) {
        this.clickInterface = clickInterface
    }

    /** A tap on the no-content view: the screen loads again. */
    interface OnRetryListener<T> {
        fun onRetry(offlineData: T)
    }

    interface OverlayClickInterface<T> {
        fun onOverlayClicked(data: T?)
    }
}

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

    private val message = android.widget.TextView(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    private val progress = android.widget.ProgressBar(context).also {
        it.visibility = GONE
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    /** What the overlay shows now. */
    val data: T? get() = item

    init {
        setOnClickListener {
            val data = item
            if (data?.overlayType == 1) {
                clickInterface?.onOverlayClicked(data)
                retryListener?.onRetry(data)
                data.ncvRefreshClickListener?.onClick(it)
            }
        }
    }

    /** The size of the overlays it shows, as its page sets it. */
    var overlaySizeType: Int = 0
        private set

    fun setSizeType(sizeType: Int) {
        overlaySizeType = sizeType
    }

    fun setItem(data: T?) {
        item = data
        show(data?.overlayType ?: 0)
    }

    private var shimmer: android.view.View? = null

    /**
     * Type 0 hides the overlay; type 1 shows the no-content view's message (its tap retries);
     * type 3 shows the placeholder rows of the data's shimmer layout (on dark, for a dark page).
     */
    private fun show(type: Int) {
        visibility = if (type == 0) GONE else VISIBLE
        message.text = if (type == 1) item?.noContentViewData?.title else null
        item?.backgroundColor?.takeIf { it != 0 }?.let { setBackgroundColor(it) }
        val layoutId = item?.shimmerLayoutID ?: 0
        if (type == 3 && layoutId != 0 && shimmer?.tag != layoutId) {
            shimmer?.let { removeView(it) }
            shimmer = android.view.LayoutInflater.from(context).inflate(layoutId, this, false).also {
                it.tag = layoutId
                if (item?.isShimmerDark == true) it.setBackgroundColor(android.graphics.Color.DKGRAY)
                addView(it, 0)
            }
        }
        shimmer?.visibility = if (type == 3) VISIBLE else GONE
        progress.visibility = if (type == 2) VISIBLE else GONE
    }

    /** Shows the given overlay type over the content (0 hides the overlay). */
    fun setOverlayType(type: Int) {
        item?.overlayType = type
        show(type)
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

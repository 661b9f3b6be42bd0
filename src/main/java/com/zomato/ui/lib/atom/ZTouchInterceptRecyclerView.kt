package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The kit's list view, used by the layouts of the app's lists. */
open class ZTouchInterceptRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /** Flings go at this share of the asked speed (e.g. 0.8: 80%). */
    private var flingVelocityMultiplier: Float = 1f

    fun setFlingVelocityMultiplier(multiplier: Float) {
        flingVelocityMultiplier = multiplier
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean =
        super.fling((velocityX * flingVelocityMultiplier).toInt(), (velocityY * flingVelocityMultiplier).toInt())
}

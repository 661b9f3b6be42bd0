/*
 * Hosts one inflated placeholder layout inside a ShimmerContainer and fixes the shimmer settings.
 * The layout id comes from an XML attribute. setShimmerLayout swaps the child only when the id
 * changes, keeping the id in the child's tag.
 */
package payments.zomato.ui.android.shimmer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import payments.zomato.ui.android.R
import paykit.core.ui.view.theme.ThemeUtils
import paykit.core.widgets.common.shimmer.ShimmerContainer

class PaymentsShimmerView : ShimmerContainer {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val arr = context.getTheme()
            .obtainStyledAttributes(attrs, R.styleable.PaymentsShimmerLayout, 0, 0)
        var layoutId = 0
        try {
            layoutId = arr.getResourceId(R.styleable.PaymentsShimmerLayout_payments_shimmer_layout_id, 0)
        } finally {
            arr.recycle()
            // This call sits in finally, so the layout is set even if reading the attribute fails.
            // A missing attribute gives id 0, which matches the empty state, so nothing is
            // inflated.
            setShimmerLayout(layoutId)
        }
        setGradientCenterColorWidth(0.1f)
        setMaskWidth(0.5f)
        setAutoStart(true)
        setShimmerAnimationDuration(700)
        setBackgroundColor(
            ThemeUtils.getThemeColor(context, android.R.attr.colorBackground))
        setShimmerAngle(0)
    }

    @JvmField
    var layoutView: View? = null

    fun setShimmerLayout(layoutId: Int) {
        // With no inflated view the current layout counts as 0
        if ((layoutView?.tag ?: 0) == layoutId) return
        removeAllViews()
        // attachToRoot is false so that addView attaches the view exactly once, after the old
        // children are cleared.
        layoutView = LayoutInflater.from(context).inflate(layoutId, this, false)
        layoutView?.setTag(Integer.valueOf(layoutId))
        addView(layoutView)
    }
}

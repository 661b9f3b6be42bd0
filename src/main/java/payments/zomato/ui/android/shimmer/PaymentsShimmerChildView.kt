/*
 * Draws a colored placeholder block for a shimmer layout, with optional rounded corners. The
 * constructor reads the color and radius from XML attributes. cornerRadius keeps the radius inside
 * the view's outline provider rather than in a field.
 */
package payments.zomato.ui.android.shimmer

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import payments.zomato.ui.android.R
import paykit.core.ui.view.outline.RoundedOutlineProvider

class PaymentsShimmerChildView : View {
    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int) : this(context, attrs, defaultStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int,
                defaultStyleRes: Int) : super(context, attrs, defaultStyle, defaultStyleRes) {
        // -1 means no color was given. It is both the start value and getColor's default, so a
        // missing attribute falls back to the resource color.
        var color : Int = -1
        var typedArray: TypedArray? = null

        if (context.theme != null) {
            typedArray = context.theme.obtainStyledAttributes(attrs,
                                                              R.styleable.PaymentsShimmerChildView, 0, 0)

        }
        val defaultColor = R.color.payments_default_shimmer_child_view_color
        try {
            if(typedArray!=null){
                color = typedArray!!.getColor(
                    R.styleable.PaymentsShimmerChildView_payments_bgColor, -1)
                // This assignment runs the cornerRadius setter, so even a radius of 0 installs a
                // rounded provider and turns on clipping.
                cornerRadius = typedArray!!.getDimension(
                    R.styleable.PaymentsShimmerChildView_payments_shimmer_corner_radius, 0f)
            }
        } finally {
            typedArray?.recycle()
        }
        this.setBackgroundColor(if (color == -1) resources.getColor(defaultColor) else color)
    }

    /**
     * Reads return 0 whenever a provider of another type is installed.
     */
    var cornerRadius : Float
    get() {
        val outLine = outlineProvider
        if(outLine is RoundedOutlineProvider) {
            return outLine.cornerRadius
        }
        return 0f
    }
    set(cRadius) {
        val outLine = outlineProvider
        if(outLine is RoundedOutlineProvider) {
            outLine.cornerRadius = cRadius
        } else {
            setOutlineProvider(RoundedOutlineProvider(1, cRadius))
        }
        // Clipping is what makes the rounded outline trim the background.
        setClipToOutline(true)
    }
}

/*
 * Ties height to width by aspectRatio after normal measurement, and clips the corners to
 * cornerRadius through the view's outline. Each setter takes effect on the next layout or draw.
 */
package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view that keeps width / height at aspectRatio when set (0 leaves its size alone). */
open class ZRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var aspectRatio: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    /** Corners are clipped to this radius (pixels). */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, value)
                }
            }
            // A radius of 0 turns clipping off, which leaves the image with square corners.
            clipToOutline = value > 0f
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio > 0f && measuredWidth > 0) {
            // Height is width divided by the ratio: 300 px wide at 1.5 gives 200 px. A width of 0
            // or a ratio of 0 keeps the measured size.
            setMeasuredDimension(measuredWidth, (measuredWidth / aspectRatio).toInt())
        }
    }
}

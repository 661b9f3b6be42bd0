/*
 * Builds a clickable tip-amount pill from an inflated layout and fills it from a ZTipPillViewData.
 * setData stores the data, writes the amount text and the optional image, then styles a bottom
 * tag. The tag's text, padding and background depend on which of the tag's fields are present.
 * setData then resets the card to the default white-with-grey-stroke style. Clicks on rootView
 * forward whatever data setData last stored to the current listener. applyCardColors and
 * setAsEnlarged restyle the card independently, and any later setData replaces the card colours
 * again.
 */
package app.ui.tippill

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.ztiptagview.ZTipPillViewData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setBackgroundWithStroke
import com.zomato.ui.lib.utils.setImageDataOrHide
import com.zomato.ui.lib.utils.setZTextData

class TipPillView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val resources: Resources = context.resources

    var listener: OnTipPillClickListener? = null
    /**
     * This is what a click reports; setData overwrites it, even with null.
     */
    var tipPillData: ZTipPillViewData? = null

    init {
        // attachToRoot is true, so the layout's children become children of this FrameLayout,
        // which lets the findViewById calls below locate them.
        LayoutInflater.from(context).inflate(R.layout.z_tip_pill_view, this, true)
        // The lambda reads listener and tipPillData at click time, so a listener or data set after
        // construction is still used.
        rootView.setOnClickListener { listener?.onPillClick(tipPillData) }
        setBackgroundResource(R.color.color_transparent)
    }

    private fun setTipAmountText(text: String?) {
        setZTextData(
            findViewById<View>(R.id.ztip_tag_view_title) as ZTextView?,
            ZTextData.create(24, TextData(text), defaultTextColor = android.R.attr.textColorPrimary)
        )
    }

    /**
     * This style is a white fill with a grey-200 stroke of pico width. Every non-null setData ends
     * by calling it.
     */
    fun applyDefaultCardStyle() {
        val cardView = findViewById<View>(R.id.z_tip_pill_view_card) as CardView
        val color = resources.getColor(R.color.sushi_white)
        setBackgroundWithStroke(
            cardView,
            color,
            resources.getDimension(R.dimen.sushi_corner_radius),
            resources.getColor(R.color.sushi_grey_200),
            resources.getDimensionPixelOffset(R.dimen.sushi_spacing_pico)
        )
    }

    /**
     * When getColorFromData returns null, the background falls back to red-050 and the stroke to
     * red-400. Each colour falls back on its own. Call this after setData, since setData reapplies
     * the default style.
     */
    fun applyCardColors(bgColorData: ColorData?, strokeColorData: ColorData?) {
        val cardView = findViewById<View>(R.id.z_tip_pill_view_card) as CardView

        var bgColor = getColorFromData(context, bgColorData)
        if (bgColor == null) {
            bgColor = resources.getColor(R.color.sushi_red_050)
        }

        val cornerRadius = resources.getDimension(R.dimen.sushi_corner_radius)

        var strokeColor = getColorFromData(context, strokeColorData)
        if (strokeColor == null) {
            strokeColor = resources.getColor(R.color.sushi_red_400)
        }

        setBackgroundWithStroke(
            cardView,
            bgColor,
            cornerRadius,
            strokeColor,
            resources.getDimensionPixelOffset(R.dimen.sushi_spacing_pico)
        )
    }

    /**
     * Enlarged mode halves the top padding and raises the minimum height from size_44 to size_50.
     * Integer division truncates: if mini spacing is 9 px, the enlarged top padding is 4 px
     * against 9 px otherwise.
     */
    fun setAsEnlarged(isEnlarged: Boolean) {
        val defaultPadding = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_mini)
        val container = findViewById<View>(R.id.z_tip_pill_view_container) as ConstraintLayout
        if (isEnlarged) {
            setPadding(0, defaultPadding / 2, 0, 0)
            container.minHeight = resources.getDimensionPixelSize(R.dimen.size_50)
        } else {
            setPadding(0, defaultPadding, 0, 0)
            container.minHeight = resources.getDimensionPixelSize(R.dimen.size_44)
        }
    }

    /**
     * Null data clears tipPillData, so clicks then report null. It returns before touching any
     * view, so the old text and styling stay on screen.
     */
    fun setData(zTipPillViewData: ZTipPillViewData?) {
        this.tipPillData = zTipPillViewData
        if (zTipPillViewData == null) {
            return
        }

        setTipAmountText(zTipPillViewData.text)

        val imageIcon = findViewById<View>(R.id.ztip_tag_view_image) as ZRoundedImageView?
        if (imageIcon != null) {
            setImageDataOrHide(imageIcon, zTipPillViewData.imageData, 1.0f)
        }

        val bottomContainer = zTipPillViewData.bottomContainer
        val bottomTag = bottomContainer?.title
        val bottomTagText = bottomTag?.text

        val bottomTagView = findViewById<View>(R.id.ztip_tag_view_ll) as LinearLayout?

        if (bottomContainer == null || bottomTag == null || bottomTagText == null) {
            bottomTagView?.setPadding(
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_base),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_macro),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_base),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_macro)
            )
        } else {
            setZTextData(
                findViewById<View>(R.id.ztip_tag_view_bottom_tag) as ZTextView?,
                ZTextData.create(20, TextData(bottomTagText), fallbackTextColor = R.color.sushi_red_500)
            )
            // This cast is non-null, so it throws if the layout lacks this id, unlike the nullable
            // lookups around it.
            val bottomTagTextView = findViewById<View>(R.id.ztip_tag_view_bottom_tag) as ZTextView
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size_8 is applied as raw pixels, replacing
            // the text size just set through ZTextData.
            bottomTagTextView.setTextSize(0, resources.getDimension(R.dimen.size_8))

            bottomTagView?.setPadding(
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_base),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_macro),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_base),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)
            )
        }
        // The colour is checked apart from the text, so a container with a colour but no title
        // still colours and pads the tag view.
        val bgColor = getColorFromData(context, bottomContainer?.bgColor)

        if (bgColor != null) {
            val bottomTagTextView = findViewById<View>(R.id.ztip_tag_view_bottom_tag) as ZTextView?
            bottomTagTextView?.setBackgroundColor(bgColor)
            val bottomTagTextView2 =
                findViewById<View>(R.id.ztip_tag_view_bottom_tag) as ZTextView?
            bottomTagTextView2?.setPadding(
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_between),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_pico),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_between),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_nano)
            )
        } else {
            // With no colour, the background is removed and the top padding drops to dimen_0.
            val bottomTagTextView = findViewById<View>(R.id.ztip_tag_view_bottom_tag) as ZTextView?
            bottomTagTextView?.background = null
            val bottomTagTextView2 =
                findViewById<View>(R.id.ztip_tag_view_bottom_tag) as ZTextView?
            bottomTagTextView2?.setPadding(
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_between),
                resources.getDimensionPixelOffset(R.dimen.dimen_0),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_between),
                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)
            )
        }
        // This runs last, so any colours from an earlier applyCardColors call are replaced.
        applyDefaultCardStyle()
    }

    /**
     * Only the title text changes colour; the bottom tag keeps its own.
     */
    fun setTipTextColor(@ColorInt color: Int) {
        val title: ZTextView? = findViewById<View>(R.id.ztip_tag_view_title) as ZTextView?
        title?.setTextColor(color)
    }

    /**
     * This has the same effect as assigning listener directly.
     */
    fun setTipToggleClickListener(toggleListener: OnTipPillClickListener?) {
        this.listener = toggleListener
    }

    interface OnTipPillClickListener {
        fun onPillClick(zTipPillViewData: ZTipPillViewData?)
    }
}

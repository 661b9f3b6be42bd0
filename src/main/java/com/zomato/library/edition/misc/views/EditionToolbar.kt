/*
 * Horizontal toolbar view with square left and right icons sized by size_48 and a centred title
 * that fills the width between them. setToolbarData stores the model, and the icon click listeners
 * pass its left and right actions to the ToolbarInteraction set by the caller. The smaller setters
 * change only the left icon text or the title and leave the stored model as it was.
 */
package com.zomato.library.edition.misc.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.models.EditionToolbarModel
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setIconData
import com.zomato.ui.lib.utils.setIconDataDefault
import com.zomato.ui.lib.utils.setZTextDataDefault

class EditionToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ToolbarInteraction {
        fun onLeftIconClick(data: ZIconData?)
        fun onRightIconClick(data: ZIconData?)
    }

    private val leftIcon = ZIconFontTextView(context)
    private val titleView = ZTextView(context)
    private val rightIcon = ZIconFontTextView(context)
    private val spacingExtra = context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_extra)
    var spacing48 = context.resources.getDimensionPixelSize(R.dimen.size_48)
    /**
     * Null until setToolbarData is called, so icon clicks before then pass null actions to the
     * interaction.
     */
    var mData: EditionToolbarModel? = null
    var interaction: ToolbarInteraction? = null

    init {
        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_white))
        minimumHeight = spacing48
        // Resolves the theme's borderless selectable background so both icons show touch feedback
        // without a bounded box.
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)

        // Left icon
        addView(leftIcon)
        // addView gave the icon default wrap-content params; they are resized in place to a
        // square, which takes effect because no layout pass has run yet.
        leftIcon.layoutParams?.apply {
            height = spacing48
            width = spacing48
        }
        leftIcon.setBackgroundResource(typedValue.resourceId)
        leftIcon.gravity = Gravity.CENTER

        // Title view
        addView(titleView)
        titleView.setPadding(spacingExtra,spacingExtra,spacingExtra,spacingExtra)
        (titleView.layoutParams as? LinearLayout.LayoutParams)?.apply {
            width = 0
            weight = 1F
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        titleView.gravity = Gravity.CENTER

        // Right icon
        addView(rightIcon)
        rightIcon.layoutParams?.apply {
            height = spacing48
            width = spacing48
        }
        rightIcon.setBackgroundResource(typedValue.resourceId)
        rightIcon.gravity = Gravity.CENTER

        // The model is read at click time, so clicks always use the latest model passed to
        // setToolbarData.
        leftIcon.setOnClickListener {
            interaction?.onLeftIconClick(mData?.leftAction)
        }

        rightIcon.setOnClickListener {
            interaction?.onRightIconClick(mData?.rightAction)
        }

    }

    fun showBackIcon() {
        leftIcon.text = leftIcon.context.getString(R.string.icon_font_back_thick)
    }

    fun showCloseIcon() {
        leftIcon.text = leftIcon.context.getString(R.string.icon_font_cross_large)
    }

    fun setLeftIcon(iconText: String) {
        leftIcon.text = iconText
    }

    fun setToolbarData(data: EditionToolbarModel) {
        mData = data
        leftIcon.setIconDataDefault(data.leftAction)
        // When the model has no left icon, the back icon is forced visible, so an empty left
        // action still shows a back arrow.
        if (data.leftAction.icon.isEmpty()) {
            leftIcon.visibility = View.VISIBLE
            leftIcon.text = leftIcon.context.getString(R.string.icon_font_back_thick)
        }
        titleView.setZTextDataDefault(data.titleData)
        rightIcon.setIconData(data.rightAction)
    }

    /**
     * Changes only the title; mData still holds the previous model.
     */
    fun setToolbarTitle(title: ZTextData) {
        titleView.setZTextDataDefault(title)
    }
}

/*
 * Renders one bill row as a horizontal layout with a title and a subtitle. setData stores the
 * item, then shows either the button as a title with a dashed underline or the plain title text.
 * It also sets the subtitle from markdown, paints a rounded, stroked background when a background
 * colour exists, and applies padding. A title tap reads the stored item, runs its button action
 * and then tells the optional Interaction.
 */
package com.zomato.library.nutrition.views.billSection

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zomato.library.nutrition.R
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getSecondaryTextColor
import com.zomato.ui.lib.utils.getUnderlineDashGap
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setMarkdownTextData
import com.zomato.ui.lib.utils.setPaddingFromConfig
import com.zomato.ui.lib.utils.setPaddingFromResourcesDefault
import com.zomato.ui.lib.utils.setZTextDataDefault

import app.main.shared.common.actions.ClickActionHandler
import app.shared.kit.common.util.extensions.handleButtonClick
import app.ui.kit.core.views.DashedUnderlineConfig
import app.ui.kit.core.views.DashedUnderlineSpan
import app.ui.kit.base.utils.views.contracts.CardContract

import kotlinx.android.synthetic.main.layout_nutrition_bill_section_item.*

class NutritionBillSectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val interaction: Interaction? = null,
) : LinearLayout(context, attrs, defStyleAttr),
    CardContract<NutritionBillSectionItemData> {
    // Holds the last non-null item passed to setData, and the click listener reads it at tap time,
    // so it stays null until data arrives.
    @JvmField
    var data: NutritionBillSectionItemData? = null
    // Both sizes are resolved from resources only on first use, which happens when a background is
    // drawn.
    val cornerRadius: Float by lazy { resources.getDimension(R.dimen.sushi_spacing_macro) }
    val strokeWidth: Int by lazy { resources.getDimensionPixelOffset(R.dimen.sushi_spacing_pico) }

    init {
        inflate(context, R.layout.layout_nutrition_bill_section_item, this)
        orientation = HORIZONTAL
        // The button action runs before the interaction callback, and both act on whichever item
        // was set most recently.
        title.setOnClickListener {
            ClickActionHandler.handleButtonClick(data?.button)
            interaction?.onItemClick(data)
        }
    }

    private fun setupUnderlineTextInTitle(buttonData: ButtonData) {
        val underlineData = buttonData.underlineData
        // Maps the button size to a text size: "small" gives textsize 200, "large" gives 500, and
        // any other value, including null, gives 300.
        val textsizeId = when (buttonData.size) {
            "small" -> R.dimen.sushi_textsize_200
            "large" -> R.dimen.sushi_textsize_500
            else -> R.dimen.sushi_textsize_300
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textsizeId))

        // The title takes the button's colour, not the colour of the item's own title.
        title.setTextColor(ZColorData.create(buttonData.color).getColor(context))
        val spannableText = buttonData.text
        val builder = SpannableStringBuilder(spannableText)
        // Falls back to the secondary text colour when the underline colour can't be resolved.
        val lineColor = context.getColorFromData(underlineData?.color) ?: context.getSecondaryTextColor()
        val padding = context?.resources?.getDimension(R.dimen.sushi_spacing_between_small) ?: 0f
        val width = context?.resources?.getDimension(R.dimen.sushi_spacing_between) ?: 0f
        val corner = context?.resources?.getDimension(R.dimen.border_stroke_width) ?: 0f
        val dashGap = context?.getUnderlineDashGap(underlineData) ?: 0f
        val underlineTextConfig = DashedUnderlineConfig(lineColor, padding, width, corner, dashGap)
        // A single span covers the text from 0 to builder.length, so the whole button label gets
        // the dashed underline.
        builder.setSpan(
            DashedUnderlineSpan(spannableText.toString(), underlineTextConfig),
            0,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The SPANNABLE buffer type keeps the underline span attached to the text the view holds.
        title.setText(builder, TextView.BufferType.SPANNABLE)
        title.visibility = View.VISIBLE
    }

    override fun setData(item: NutritionBillSectionItemData?) {
        // A null item changes nothing, so the view keeps its earlier content and data.
        item?.let { data ->
            this.data = data
            // With a button, the title gets micro bottom padding and the button label; without
            // one, it gets femto padding and the item's title.
            data.button?.also { buttonData ->
                title.setPaddingFromResourcesDefault(bottom = R.dimen.sushi_spacing_micro)
                setupUnderlineTextInTitle(buttonData)
            } ?: run {
                title.setPaddingFromResourcesDefault(bottom = R.dimen.sushi_spacing_femto)
                title.setZTextDataDefault(data.title)
            }

            subtitle.setMarkdownTextData(data.subtitle)
            data.bgColor?.also { bgColor ->
                val bgColorInt = bgColor.getColor(context)
                // Without a border colour the stroke uses the fill colour, so no separate border
                // shows.
                val borderColorInt = data.borderColor?.getColor(context) ?: bgColorInt
                setBackgroundWithStrokeDefault(
                    background = bgColorInt,
                    strokeColor = borderColorInt,
                    radius = cornerRadius,
                    strokeWidth = strokeWidth,
                )
            } ?: run {
                // Clearing the background stops a view that is given new data from keeping an
                // earlier item's fill.
                background = null
            }
            // Padding comes last, from the item's config, which defaults to mini margins.
            setPaddingFromConfig(data.paddingLayoutConfigData)
        }
    }

    // Called on title taps with the stored item, which is null if setData never received an item.
    interface Interaction {
        fun onItemClick(itemData: NutritionBillSectionItemData?)
    }
}

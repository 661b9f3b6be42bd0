/*
 * Draws an edition card box as a vertical LinearLayout. setData paints a rounded, stroked
 * background and removes the old children. For each item in order it then adds a title, a subtitle
 * and an optional button, each spaced by a top margin. Button taps go to whichever
 * ButtonClickListener is set when the tap happens, so the listener can be set before or after
 * setData.
 */
package com.zomato.library.edition.dashboard.viewholders

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zomato.library.edition.R
import com.zomato.library.edition.dashboard.models.ZEditionCardBoxModel
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getGravityFromAlignment
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setZTextDataDefault
import app.ui.kit.base.utils.views.contracts.CardContract

class EditionCardBoxVH @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), CardContract<ZEditionCardBoxModel> {

    val padding = context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_base)
    val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_macro)

    init {
        orientation = VERTICAL
        // There is no top padding: the first title's own top margin gives the space above it,
        // while the sides and bottom get the base spacing.
        setPadding(padding, 0, padding, padding)
    }

    interface ButtonClickListener {
        fun onButtonClick(buttonData: ButtonData)
    }

    /**
     * For null data this adds nothing and returns null. Otherwise the view is appended at the end,
     * so the order of calls sets the order on screen.
     */
    fun addTextView(data: ZTextData?): ZTextView? = data?.let {
        ZTextView(context).also {
            it.setZTextDataDefault(data)
            data.textAlignment?.let { alignment ->
                it.gravity = getGravityFromAlignment(alignment)
            }
            addView(it)
        }
    }

    /**
     * This has an effect only after addView has given the view LinearLayout params; any other view
     * is left as it is. The dimen argument is a resource id, not pixels.
     */
    fun applyTopMargin(view: View, dimen: Int) {
        (view.layoutParams as? LayoutParams)?.let {
            it.topMargin = context.resources.getDimensionPixelSize(dimen)
            view.layoutParams = it
        }
    }

    var buttonListener: ButtonClickListener? = null

    fun setButtonClickListener(interaction: ButtonClickListener) {
        buttonListener = interaction
    }

    override fun setData(data: ZEditionCardBoxModel?) {
        if (data == null) return

        setBackgroundWithStrokeDefault(
            data.backgroundColor.getColor(context),
            cornerRadius.toFloat(),
            data.strokeColor.getColor(context),
            context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_pico).toFloat()
        )
        // Removes the previous model's rows so that binding again does not stack views.
        removeAllViewsInLayout()
        data.items.forEach { item ->
            addTextView(item.title)?.let {
                applyTopMargin(it, R.dimen.sushi_spacing_base)
            }
            addTextView(item.subTitle)?.let {
                applyTopMargin(it, R.dimen.sushi_spacing_micro)
            }
            // The button is only built here. It is added and given its margin in the next let,
            // because the margin needs the params that addView creates.
            item.button?.let { button ->
                ZButton(context).apply {
                    setData(button)
                    setOnClickListener {
                        // The listener is read when the tap happens; if none is set, the tap does
                        // nothing.
                        buttonListener?.onButtonClick(button)
                    }
                }
            }?.let {
                addView(it)
                applyTopMargin(it, R.dimen.sushi_spacing_base)
            }
        }
    }
}

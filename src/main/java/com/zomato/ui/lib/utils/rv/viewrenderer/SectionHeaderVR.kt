/*
 * Draws a section header as a vertical column of three TextViews, built once per holder and
 * refilled on every bind. Taps on the two button texts are passed, with the bound item, to the
 * optional interaction; with no interaction, taps do nothing.
 */
package com.zomato.ui.lib.utils.rv.viewrenderer

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A list's section header: its title, a button at its right and one below it; a tap on either
 * goes to the interaction.
 */
class SectionHeaderVR(private val interaction: Interaction? = null) :
    UniversalRenderer<SectionHeaderVR.Data, RecyclerView.ViewHolder>(Data::class.java) {

    /**
     * Both callbacks receive the item the row was last bound with, not its position.
     */
    interface Interaction {
        fun onRightActionClicked(data: Data?)
        fun onBottomButtonClicked(data: Data?)
    }

    /**
     * Every field may be null, and a null one leaves its TextView empty.
     */
    data class Data(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("right_button") val rightButton: ButtonData? = null,
        @SerializedName("bottom_button") val bottomButton: ButtonData? = null
    ) : UniversalRvData

    /**
     * The children are added in declaration order, so the column reads title, then right text,
     * then bottom text, top to bottom.
     */
    private class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val title = TextView(root.context).also { root.addView(it) }
        val right = TextView(root.context).also { root.addView(it) }
        val bottom = TextView(root.context).also { root.addView(it) }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL })

    /**
     * A holder of any other type is skipped. Both listeners are set again on each bind, so a
     * recycled row reports its current item rather than an earlier one.
     */
    override fun bindView(item: Data, holder: RecyclerView.ViewHolder?) {
        val h = holder as? Holder ?: return
        h.title.text = item.title?.text
        h.right.text = item.rightButton?.text
        h.bottom.text = item.bottomButton?.text
        h.right.setOnClickListener { interaction?.onRightActionClicked(item) }
        h.bottom.setOnClickListener { interaction?.onBottomButtonClicked(item) }
    }
}

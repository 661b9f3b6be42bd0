package com.zomato.ui.lib.organisms.snippets.floatingwidget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.commons.ui.android.interactions.ActionItemInteraction
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** A pill that floats over a list: its title; a tap runs its action through the interaction. Hidden without data. */
class FloatingPillView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** Who runs the pill's action. */
    interface Interaction : ActionItemInteraction

    class Data(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("click_action") val clickAction: ActionItemData? = null
    ) : Serializable

    private var interaction: Interaction? = null

    fun setInteraction(interaction: Interaction?) {
        this.interaction = interaction
    }

    fun setData(data: Data?) {
        visibility = if (data == null) GONE else VISIBLE
        text = data?.title?.text
        setOnClickListener { data?.clickAction?.let { interaction?.onActionItemClick(it) } }
    }
}

package com.zomato.library.nutrition.views.cartItem

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.modules.shared.ui.kit.snippets.callbacks.CartCallbacks
import app.ui.kit.base.utils.views.contracts.CardContract
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.zomato.ui.lib.utils.rv.adapter.renderers.CardViewHolder
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import android.view.ViewGroup

/** A cart product's row: name and price, with - count + that change the device's cart. */
class NutritionCartItemView(context: Context, private val listener: CartCallbacks.Listener? = null) : LinearLayout(context), CardContract<NutritionCartItemData> {
    private var data: NutritionCartItemData? = null
    private val texts = LinearLayout(context).apply { orientation = VERTICAL }
    val title = TextView(context).also { texts.addView(it) }
    val subtitle = TextView(context).also { texts.addView(it) }
    val minus = Button(context).apply { text = "-" }
    val count = TextView(context).apply { gravity = Gravity.CENTER }
    val plus = Button(context).apply { text = "+" }

    init {
        orientation = HORIZONTAL
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(minus)
        addView(count)
        addView(plus)
        plus.setOnClickListener { data?.actionData?.let { NutritionCartManager.addItem(context, it) }; listener?.handleStepperIncrease(data) }
        minus.setOnClickListener { data?.actionData?.let { NutritionCartManager.removeItem(it) }; listener?.handleStepperDecrease(data) }
    }

    override fun setData(data: NutritionCartItemData?) {
        this.data = data ?: return
        title.text = data.title
        subtitle.text = data.subtitle
        count.text = data.quantity.toString()
    }

    class Renderer(private val listener: CartCallbacks.Listener? = null) : UniversalRenderer<NutritionCartItemData, CardViewHolder<NutritionCartItemData>>(NutritionCartItemData::class.java) {
        override fun createViewHolder(parent: ViewGroup) = NutritionCartItemView(parent.context, listener).let {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            CardViewHolder(it, it)
        }
    }
}

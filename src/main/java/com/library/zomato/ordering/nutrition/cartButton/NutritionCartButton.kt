package com.library.zomato.ordering.nutrition.cartButton

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.nutrition.models.NutritionStoreMetaData
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager

/**
 * The nutrition store's cart button: how many items the cart holds ("View cart (n)"), shown only
 * while it holds any; a tap goes to the checkout listener.
 */
class NutritionCartButton(context: Context) : FrameLayout(context) {
    private val label = TextView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    var count: Int = 0
        private set

    init {
        visibility = GONE
    }

    /** Lays the button along the bottom of a frame, heightRes high. */
    fun setupForFrameLayout(heightRes: Int) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(heightRes), Gravity.BOTTOM)
    }

    fun setCheckoutClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
    }

    fun setCount(items: Int) {
        count = items
        label.text = context.getString(R.string.nutrition_view_cart, items)
        visibility = if (items > 0) VISIBLE else GONE
    }

    /** Reads the cart's count again. */
    fun refreshCart() = setCount(NutritionCartManager.cartModel.getTotalItemsInCart())

    /** After a store page loaded: the cart's count once the stored cart has been read (the page's meta data adds nothing yet). */
    suspend fun updateWithMetaData(metaData: NutritionStoreMetaData?) {
        NutritionCartManager.waitForFirstTimeDbReadJobIfRunning()
        refreshCart()
    }
}

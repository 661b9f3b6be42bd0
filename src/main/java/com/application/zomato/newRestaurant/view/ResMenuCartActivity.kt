package com.application.zomato.newRestaurant.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.library.zomato.ordering.menucart.models.ResMenuInitModel
import com.library.zomato.ordering.menucart.views.MenuCartActivity

/** The restaurant's menu-and-cart page, as the restaurant and booking pages open it: MenuCartActivity in the flow's mode. */
class ResMenuCartActivity {
    companion object {
        fun newIntent(context: Context, bundle: Bundle?, resId: Int, flow: ResMenuInitModel.Flow, source: String?): Intent =
            MenuCartActivity.createIntent(context, Bundle(bundle ?: Bundle()).apply {
                putInt(MenuCartActivity.RES_ID, resId)
                putString(MenuCartActivity.MODE, flow.mode)
            }, 0, source)
    }
}

package com.application.zomato.newRestaurant.view

import androidx.fragment.app.Fragment
import core.feature.restaurant.page.interaction.RestaurantPageInteraction
import core.feature.restaurant.page.menu.RestaurantMenuBaseActivity
import restaurant.view.contract.RestaurantMenuView

/**
 * A restaurant page's fragment: the restaurant it shows (argument "res_id", or the "res_id" of the restaurant
 * page's "BUNDLE_FOR_MENU_GALLERY"), the screen it reports to and the navigator that opens the page's other screens.
 */
open class RestaurantFragment : Fragment() {
    val resId: Int
        get() = arguments?.getBundle("BUNDLE_FOR_MENU_GALLERY")?.getInt("res_id", 0)?.takeIf { it != 0 }
            ?: arguments?.getInt("res_id", 0) ?: 0

    val host: RestaurantPageInteraction? get() = activity as? RestaurantPageInteraction

    val presenter: RestaurantMenuView? get() = (activity as? RestaurantMenuBaseActivity)?.getPresenter()
}

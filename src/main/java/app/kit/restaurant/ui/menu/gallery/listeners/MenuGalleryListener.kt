package app.kit.restaurant.ui.menu.gallery.listeners

import com.zomato.zdatakit.restaurantModals.RestaurantMenu

/** Told when a menu thumbnail is tapped: the menu pages, the tapped one's position and the titles. */
interface MenuGalleryListener {
    fun onMenuClicked(menus: List<RestaurantMenu>?, position: Int, titles: List<String>?)
}

/*
 * Observer that switches the menu toolbar's bookmark icon text between a filled and an add glyph
 * based on a Boolean bookmark value.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuFragment
import lib.common.utils.helpers.ResourceUtils

class MenuBookmarkObserver<T> (private val menuFragment: MenuFragment) : Observer<T> {
    /**
     * The value is cast to Boolean?, so a value of another type throws ClassCastException; only
     * true shows the filled icon, while false and null both show the add icon.
     */
    override fun onChanged(value: T) {
        (value as Boolean?).let { isBookmarked ->
            val iconResId = if (isBookmarked == true) R.string.icon_font_bookmark_fill
            else R.string.icon_font_bookmark_add_thick

            menuFragment.binding.toolbarLayout.toolbarBookIcon.text = ResourceUtils.getString(iconResId)
        }
    }
}

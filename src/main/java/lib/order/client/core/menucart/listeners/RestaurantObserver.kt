/*
 * Turns a restaurant event into a plain-text send intent inside a chooser titled with the
 * restaurant's name, and does nothing when getContentIfNotHandled gives null or the fragment has
 * no context.
 */
package lib.order.client.core.menucart.listeners

import android.content.Intent
import androidx.lifecycle.Observer
import com.library.zomato.ordering.data.Restaurant
import com.library.zomato.ordering.menucart.views.MenuFragment
import commons.livedata.Event

/** The restaurant to share: the system's share sheet with its name and menu link. */
class RestaurantObserver(private val fragment: MenuFragment) : Observer<Event<Restaurant>> {
    override fun onChanged(value: Event<Restaurant>) {
        val restaurant = value.getContentIfNotHandled() ?: return
        val context = fragment.context ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "${restaurant.name.orEmpty()} ordering://menu?res_id=${restaurant.id}")
        context.startActivity(Intent.createChooser(send, restaurant.name))
    }
}

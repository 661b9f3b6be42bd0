/*
 * Shows the header's photo area when the value is true and removes it from layout (GONE) when
 * false.
 */
package app.menucart.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment

/** Whether the header's photos and videos show. */
class VideoObserver(private val fragment: MenuFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.headerParent.visibility = if (value) View.VISIBLE else View.GONE
    }
}

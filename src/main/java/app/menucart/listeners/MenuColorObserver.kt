/*
 * Paints the menu tab's root layout and recycler view with the page background color from each
 * emitted color config.
 */
package app.menucart.listeners

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.MenuColorConfig
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView
import com.zomato.ui.lib.utils.getColorFromData

class MenuColorObserver<T>(private val fragment: MenuTabFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val config = it as MenuColorConfig
        fragment.context?.let { context ->
            val color: Int? = getColorFromData(context, config.pageBgColor)?.toInt()
            // If there is no context or the color cannot be resolved, both backgrounds stay
            // unchanged.
            color?.let {
                // requireView throws if the fragment has no view at this point.
                fragment.requireView().findViewById<FrameLayout>(R.id.root).setBackgroundColor(it)
                fragment.requireView().findViewById<ZTouchInterceptRecyclerView>(R.id.recyclerView).setBackgroundColor(it)
            }
        }
    }
}

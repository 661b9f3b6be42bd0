/*
 * Shows the menu's filter count badge with the emitted number on a red background, or hides it
 * when the emission is null.
 */
package app.menucart.listeners

import android.view.View
import androidx.lifecycle.Observer
import lib.common.utils.helpers.ResourceUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuFragment

class FilterCountObserver<T>(private val fragment: MenuFragment) : Observer<T> {
    override fun onChanged(it: T) {
        // Zero is still shown as "0", and only null hides the badge.
        val count = it as Int?
        if (count != null) {
            fragment.binding.filterCount.visibility = View.VISIBLE
            fragment.binding.filterCount.text = count.toString()
            fragment.binding.filterCount.setBackgroundColor(ResourceUtils.getColor(R.color.sushi_red_500))
        } else {
            fragment.binding.filterCount.visibility = View.GONE
        }
    }
}

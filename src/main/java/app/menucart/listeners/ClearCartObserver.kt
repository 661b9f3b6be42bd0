/*
 * Shows the clear-cart bottom sheet built from the emitted data, with the emitted listener
 * attached. It does so only while the menu tab fragment is added and its activity is neither
 * finishing nor destroyed.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.library.zomato.ordering.views.ClearCartBottomSheet

class ClearCartObserver<T>(private val fragment: MenuTabFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val pair = it as Pair<ClearCartBottomSheet.ClearCartBottomsheetData, ClearCartBottomSheet.ActionListener?>
        fragment.takeIf { it.isAdded }?.let { addedFragment ->
            addedFragment.activity?.takeIf { activity -> !activity.isFinishing && !activity.isDestroyed }?.let {
                addedFragment.activity?.supportFragmentManager?.let { fragmentManager ->
                    ClearCartBottomSheet.newInstance(pair.first).apply {
                        // The listener may be null, and then the sheet is shown without one.
                        listener = pair.second
                    }.show(fragmentManager, "ClearCartBottomSheet")
                }
            }
        }
    }
}

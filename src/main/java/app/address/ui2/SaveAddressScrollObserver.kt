/*
 * Scrolls the recycler view so the emitted index sits at the top with offset 0. A null index or a
 * layout manager that is not a LinearLayoutManager makes this a no-op.
 */
package app.address.ui2

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment

class SaveAddressScrollObserver<T>(val fragment: SaveAddressFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val index = value as Int? ?: return
        val manager = fragment.binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        manager.scrollToPositionWithOffset(index, 0)
    }
}

/*
 * Holds a pager item's binding together with the listener that page-change adapters use to report
 * the selected page.
 */
package app.menu.dish

import androidx.recyclerview.widget.RecyclerView
import sushi.android.databinding.PagerItemBinding

class PagerViewHolder(val binding: PagerItemBinding, val listener: PageSelectionListener)
    : RecyclerView.ViewHolder(binding.root) {
    interface PageSelectionListener {
        fun onPageSelected(position: Int)
    }
}

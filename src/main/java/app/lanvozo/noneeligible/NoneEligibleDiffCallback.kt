/*
 * Lets ListAdapter diff NoneEligibleItem lists: rows match by itemId, and a matched row is rebound
 * only when data-class equality reports a change.
 */
package app.lanvozo.noneeligible

import androidx.recyclerview.widget.DiffUtil

class NoneEligibleDiffCallback : DiffUtil.ItemCallback<NoneEligibleItem>() {
    override fun areItemsTheSame(oldItem: NoneEligibleItem, newItem: NoneEligibleItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: NoneEligibleItem, newItem: NoneEligibleItem): Boolean {
        return oldItem == newItem
    }
}

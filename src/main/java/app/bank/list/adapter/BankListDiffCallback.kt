/*
 * Tells DiffUtil that two rows are the same entry when their itemId values match, and unchanged
 * when data-class equality holds.
 */
package app.bank.list.adapter

import androidx.recyclerview.widget.DiffUtil

class BankListDiffCallback : DiffUtil.ItemCallback<BankListItem>() {
    override fun areItemsTheSame(oldItem: BankListItem, newItem: BankListItem): Boolean =
        oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: BankListItem, newItem: BankListItem): Boolean =
        oldItem == newItem
}

/*
 * Tells the RecyclerView diff which cart rows are the same item and whether their contents
 * changed. It compares the id and comparisonHash that ComparableItem provides, and uses fallbacks
 * for rows that do not implement it.
 */
package app.lornevio.mapper

import app.lornevio.models.ShimmerState
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import uikit.base.adapter.diff.DiffCallbackBase
import uikit.data.items.ComparableItem

/**
 * Cart DiffCallback that works only with universal RV items which implement ComparableItem
 */
class CartDiffCallback: DiffCallbackBase<UniversalRvData>() {

    /**
     * The two fallbacks differ, so an old and a new row that both lack ComparableItem never count
     * as the same item.
     */
    private val oldFallbackId = -1
    private val newFallbackId = -2

    override fun areItemsTheSame(oldItem: UniversalRvData, newItem: UniversalRvData): Boolean {
        val oldId = (oldItem as? ComparableItem)?.id ?: oldFallbackId
        val newId = (newItem as? ComparableItem)?.id ?: newFallbackId
        return oldId == newId
    }

    override fun areContentsTheSame(oldItem: UniversalRvData, newItem: UniversalRvData): Boolean {
        val oldHash = (oldItem as? ComparableItem)?.comparisonHash ?: oldFallbackId.toString()
        val newHash = (newItem as? ComparableItem)?.comparisonHash ?: newFallbackId.toString()
        // A row that can shimmer always counts as changed, so it is rebound even when its hash
        // matches.
        if(oldItem is ShimmerState) {
            return false
        }
        return oldHash == newHash
    }
}

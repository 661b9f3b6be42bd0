/*
 * Holds the banner row's data for binding. setItem stores the data and notifies observers, so
 * bound views refresh.
 */
package app.gold.plan.viewmodels

import com.application.zomato.red.screens.search.recyclerview.ItemGoldBannerData
import ui.atom.recyclerview.ItemViewModel

/** The banner row (type 108): its image. */
class GoldBannerVM(val listener: Listener?) : ItemViewModel<ItemGoldBannerData?>() {
    var item: ItemGoldBannerData? = null
        private set

    override fun setItem(item: ItemGoldBannerData?) {
        this.item = item
        notifyChange()
    }

    interface Listener
}

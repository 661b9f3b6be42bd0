package app.gold.plan.viewmodels

import com.application.zomato.red.screens.search.recyclerview.ItemFaqSectionData
import ui.atom.recyclerview.ItemViewModel

/** The FAQ section row (type 103): its title and questions with answers. */
class FaqItemVM(val interaction: Interaction?) : ItemViewModel<ItemFaqSectionData?>() {
    var item: ItemFaqSectionData? = null
        private set

    override fun setItem(item: ItemFaqSectionData?) {
        this.item = item
        notifyChange()
    }

    interface Interaction
}

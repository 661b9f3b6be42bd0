package app.gold.plan.viewmodels

import app.gold.plan.items.ImageTextSnippetItem
import com.zomato.ui.lib.organisms.snippets.imagetext.type15.ZImageTextSnippetType15
import ui.atom.recyclerview.ItemViewModel

/** The page's membership header (type 110): image, title, subtitle, description, button and footer texts. */
class MembershipHeaderVM(val interaction: ZImageTextSnippetType15.Interaction?) : ItemViewModel<ImageTextSnippetItem?>() {
    var item: ImageTextSnippetItem? = null
        private set

    override fun setItem(item: ImageTextSnippetItem?) {
        this.item = item
        notifyChange()
    }
}

/*
 * Creates header view holders for ImageTextSnippetItem data. create inflates the layout against
 * the parent without attaching it, binds it, wraps the optional interaction in a
 * MembershipHeaderVM and sets that view model on the binding. The same instance goes to
 * ViewHolderBase, so the binding and the holder share it.
 */
package app.gold.plan.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zomato.ui.lib.organisms.snippets.imagetext.type15.ZImageTextSnippetType15
import app.databinding.ItemMembershipHeaderBinding
import app.gold.plan.items.ImageTextSnippetItem
import app.gold.plan.viewmodels.MembershipHeaderVM
import lib.ui.core.rv.base.ViewHolderBase

class MembershipHeaderViewHolder(binding: ItemMembershipHeaderBinding, vm: MembershipHeaderVM) :
        ViewHolderBase<ImageTextSnippetItem, MembershipHeaderVM>(binding, vm) {

    companion object {
        fun create(parent: ViewGroup, faqSnippetCallback: ZImageTextSnippetType15.Interaction?) : MembershipHeaderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(2131559681, parent, false)
            val itemMembershipHeaderBinding = ItemMembershipHeaderBinding.bind(view)
            // The parameter is named faqSnippetCallback, but its type is
            // ZImageTextSnippetType15.Interaction, and it may be null.
            val vm = MembershipHeaderVM(faqSnippetCallback)
            itemMembershipHeaderBinding.setViewModel(vm)
            return MembershipHeaderViewHolder(itemMembershipHeaderBinding, vm)
        }
    }
}

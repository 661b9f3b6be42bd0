/*
 * Builds view holders for FAQ sections. create inflates the layout with the parent's context,
 * binds it and gives it a new FaqItemVM that carries the optional callback. The same view model
 * instance is set on the binding and passed to ViewHolderBase, so the binding and the holder work
 * on one object.
 */
package app.gold.plan.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.application.zomato.red.screens.search.recyclerview.ItemFaqSectionData
import app.databinding.FaqSectionItemBinding
import app.gold.plan.viewmodels.FaqItemVM
import lib.ui.core.rv.base.ViewHolderBase

class FaqSectionViewHolder(binding: FaqSectionItemBinding, vm: FaqItemVM) :
        ViewHolderBase<ItemFaqSectionData, FaqItemVM>(binding, vm) {
    companion object {
        fun create(parent: ViewGroup, faqSnippetCallback: FaqItemVM.Interaction?) : FaqSectionViewHolder {
            // Passing false leaves attaching the view to the caller, while parent still supplies
            // the layout params for the inflated root.
            val view = LayoutInflater.from(parent.context).inflate(2131558720, parent, false)
            val faqSectionItemBinding = FaqSectionItemBinding.bind(view)
            val vm = FaqItemVM(faqSnippetCallback)
            faqSectionItemBinding.setViewModel(vm)
            return FaqSectionViewHolder(faqSectionItemBinding, vm)
        }
    }
}

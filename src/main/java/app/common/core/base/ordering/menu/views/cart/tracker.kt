package app.common.core.base.ordering.menu.views.cart

import com.zomato.ui.lib.organisms.snippets.checkbox.ZCheckboxSnippetData

/** A cart's checkbox rows (a promo to apply). */
interface tracker {
    interface Listener {
        fun onCheckboxChanged(checked: Boolean, data: ZCheckboxSnippetData?)
    }
}

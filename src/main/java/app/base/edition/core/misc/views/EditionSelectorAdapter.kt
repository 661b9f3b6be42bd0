package app.base.edition.core.misc.views

import com.zomato.library.edition.misc.models.EditionSelectorData

/** The edition selector rows' events. */
object EditionSelectorAdapter {
    /** Told when a selector row is chosen, with its position. */
    interface SelectorListener {
        fun onSelectorChanged(item: EditionSelectorData, position: Int)
    }
}

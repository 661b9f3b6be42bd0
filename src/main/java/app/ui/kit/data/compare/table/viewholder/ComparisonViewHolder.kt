/*
 * A list row whose view is a new, empty TableLayout made by create in the parent's context; the
 * listener is kept with it.
 */
package app.ui.kit.data.compare.table.viewholder

import android.view.ViewGroup
import android.widget.TableLayout
import app.ui.kit.data.compare.table.data.ComparisonItem
import lib.ui.core.rv.base.ViewHolderBase

/** The plan comparison table row (type 1050). */
class ComparisonViewHolder(val table: TableLayout, val listener: ComparisonItem.Listener?) : ViewHolderBase<Any?, Any?>(table) {
    companion object {
        fun create(parent: ViewGroup, listener: ComparisonItem.Listener?) = ComparisonViewHolder(TableLayout(parent.context), listener)
    }
}

package shared.app.library.edition.base.renderers

import androidx.recyclerview.widget.RecyclerView
import app.base.edition.core.misc.views.EditionSelectorAdapter
import app.menu.renderers.MenuRowVR
import app.modules.ui.lib.utils.rv.renderers.rowText
import com.zomato.library.edition.misc.models.EditionSelectorData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.viewrenderer.horizontal.HorizontalRvViewRenderer
import core.app.ui.lib.organisms.snippets.renderers.SpacerDelegate

/** A selector row: its texts; a tap chooses it. */
class EditionSelectorRenderer(private val listener: EditionSelectorAdapter.SelectorListener?) :
    MenuRowVR<EditionSelectorData>(EditionSelectorData::class.java, { it.rowText() }) {
    override fun bindView(item: EditionSelectorData, holder: RecyclerView.ViewHolder?) {
        super.bindView(item, holder)
        holder?.itemView?.setOnClickListener { listener?.onSelectorChanged(item, holder.adapterPosition) }
    }
}

/** A horizontal rail of rows (visibleCards: how many fit the width; the rail lays them out by their own width). */
class EditionHorizontalRenderer(renderers: List<UniversalRenderer<*, *>?>, val visibleCards: Int) : HorizontalRvViewRenderer(renderers)

/** The empty row closing an edition list. */
typealias EditionSpacerRenderer = SpacerDelegate

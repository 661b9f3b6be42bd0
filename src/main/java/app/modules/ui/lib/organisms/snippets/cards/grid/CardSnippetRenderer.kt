/*
 * A grid card is drawn as its title and subtitle lines. A tap hands the card's data to the
 * listener, and nothing happens when no listener is given.
 */
package app.modules.ui.lib.organisms.snippets.cards.grid

import app.menu.renderers.MenuRowVR
import app.modules.ui.lib.utils.rv.renderers.KitRowData
import app.modules.ui.lib.utils.rv.renderers.RowClickListener
import app.modules.ui.lib.utils.rv.renderers.rowText

/** A card of a grid. */
class CardSnippetData : KitRowData()

class CardSnippetRenderer(listener: RowClickListener<CardSnippetData>?) :
    MenuRowVR<CardSnippetData>(CardSnippetData::class.java, { it.rowText() }, { listener?.onRowClick(it) })

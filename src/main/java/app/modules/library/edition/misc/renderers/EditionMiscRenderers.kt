/*
 * Three list renderers draw each row as plain text through MenuRowVR. The badge and image-text
 * rows show their title and subtitle, and the button row shows its button's text. The button and
 * image-text rows pass a tap to a listener that may be null, in which case nothing happens.
 */
package app.modules.library.edition.misc.renderers

import app.menu.renderers.MenuRowVR
import app.modules.ui.lib.utils.rv.renderers.KitRowData
import app.modules.ui.lib.utils.rv.renderers.RowClickListener
import app.modules.ui.lib.utils.rv.renderers.rowText
import com.zomato.library.edition.misc.models.EditionButtonData
import com.zomato.library.edition.misc.models.EditionImageTextSnippetType3Data

/** A badge of a rail. */
class EditionBadgeData : KitRowData()

class EditionBadgeRenderer : MenuRowVR<EditionBadgeData>(EditionBadgeData::class.java, { it.rowText() })

/** A button row: its text; a tap goes to the listener. */
class EditionButtonRenderer(listener: RowClickListener<EditionButtonData>?) :
    MenuRowVR<EditionButtonData>(EditionButtonData::class.java, { it.buttonData?.text }, { listener?.onRowClick(it) })

class EditionImageTextType3Renderer(listener: RowClickListener<EditionImageTextSnippetType3Data>?) :
    MenuRowVR<EditionImageTextSnippetType3Data>(EditionImageTextSnippetType3Data::class.java, { it.rowText() },
        { listener?.onRowClick(it) })

package app.modules.ui.android.pages.empty.renderers

import app.menu.renderers.MenuRowVR
import app.modules.ui.lib.utils.rv.renderers.KitRowData
import app.modules.ui.lib.utils.rv.renderers.rowText

/** A page's empty state: its title and subtitle. */
class EmptyStateData : KitRowData()

class EmptyStateRenderer : MenuRowVR<EmptyStateData>(EmptyStateData::class.java, { it.rowText() })

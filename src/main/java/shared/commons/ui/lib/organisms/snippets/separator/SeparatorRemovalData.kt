package shared.commons.ui.lib.organisms.snippets.separator

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A row to remove from a list, with whether the separators above and below it go too. */
data class SeparatorRemovalData(
    val item: UniversalRvData,
    val shouldRemoveTopSeparator: Boolean,
    val shouldRemoveBottomSeparator: Boolean
)

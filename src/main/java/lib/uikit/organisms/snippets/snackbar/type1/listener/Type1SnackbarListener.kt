package lib.uikit.organisms.snippets.snackbar.type1.listener

import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.snackbar.type1.SnackbarSnippetDataType1

/** Taps on a type-1 offer snackbar: the snackbar itself and an item's action. */
interface Type1SnackbarListener {
    fun onSnackbarAction(data: SnackbarSnippetDataType1?)

    fun onItemAction(item: ActionItemData?)
}

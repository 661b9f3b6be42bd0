package lib.uikit.organisms.snippets.snackbar.type2.listener

import com.zomato.ui.lib.organisms.snippets.snackbar.type2.SnackbarSnippetDataType2

/** Taps on a type-2 offer snackbar: its body, its button and its right button. */
interface Type2SnackbarListener {
    fun onRightButtonAction(data: SnackbarSnippetDataType2?)

    fun onSnackbarAction(data: SnackbarSnippetDataType2?)

    fun onButtonAction(data: SnackbarSnippetDataType2?)
}

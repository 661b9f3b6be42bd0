package app.common.misc.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/** Copies a text to the system clipboard. */
object ClipboardHelper {

    /** Nothing is copied without a context or a text; a non-blank toast text is shown after a copy. */
    @JvmStatic
    fun copyToClipboard(context: Context?, text: String?, toastText: String?) {
        if (context == null || text == null) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        if (!toastText.isNullOrBlank()) Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show()
    }
}

package app.ui.actionitem

import android.content.DialogInterface

/** The action-item sheet on screen, held so that a tapped action can close it. */
object ActionItemSheets {
    object Sheet {
        var dialog: DialogInterface? = null

        fun dismiss() {
            dialog?.dismiss()
            dialog = null
        }
    }
}

package com.library.zomato.ordering.menucart.views

import android.content.DialogInterface

/** The menu's alert buttons: a tap closes the alert, the menu stays as it is. */
object SetupObserversCallback : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

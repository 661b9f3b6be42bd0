package com.zomato.ui.android.buttons

import android.content.Context
import android.view.ViewGroup
import com.zomato.ui.lib.atom.ZButton
import lib.ui.core.rv.base.ViewHolderBase

/** The kit's full-width button, and its list row (type 1007) that hands the listener on. */
class WideButton(context: Context) : ZButton(context) {

    class WideButtonViewHolder(val button: WideButton, val listener: Any?) : ViewHolderBase<Any?, Any?>(button) {
        companion object {
            fun create(parent: ViewGroup, listener: Any?) = WideButtonViewHolder(WideButton(parent.context), listener)
        }
    }
}

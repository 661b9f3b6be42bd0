package com.zomato.ui.android.fab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The menu's floating button that lists the menus and jumps to one. */
class MenuFab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** A menu in the fab's list: its name, how many dishes it has, and the header id it jumps to. */
    data class FabListData(val name: String?, val count: String, val highlightId: String?)

    /** Told which menu of the list was picked. */
    interface FabListener {
        fun onFabItemClicked(data: FabListData, position: Int)
    }

    var listener: FabListener? = null
        private set

    fun setupView(listener: FabListener) {
        this.listener = listener
    }
}

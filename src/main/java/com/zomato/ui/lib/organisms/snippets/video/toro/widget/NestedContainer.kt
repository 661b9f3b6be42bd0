package com.zomato.ui.lib.organisms.snippets.video.toro.widget

import android.content.Context
import android.util.AttributeSet

/** A player list inside a scrolling parent (a collapsing app bar): it may pass its scrolls on to it. */
class NestedContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Container(context, attrs, defStyleAttr) {

    fun setProvideScrollingCallback(provide: Boolean) {
        isNestedScrollingEnabled = provide
    }
}

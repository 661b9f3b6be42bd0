package com.zomato.ui.lib.utils

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/** Runs block once, on the first layout of the list that shows rows. */
fun RecyclerView.onListRendered(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (childCount == 0) return
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}

package com.zomato.ui.lib.organisms.snippets.decoration

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.uikit.decoration.ItemDecorationWrapper

/** Paints each row's background colour across the whole width of the list, the list's padding included. */
class ZNoPaddingPartialDecorationDecorator(provider: ItemDecorationWrapper.ItemBgColorProvider) : ItemDecorationWrapper(provider) {
    override fun left(parent: RecyclerView, child: View): Int = 0

    override fun right(parent: RecyclerView, child: View): Int = parent.width
}

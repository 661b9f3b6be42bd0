package com.zomato.ui.lib.organisms.snippets.helper

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration

/**
 * A list's spacing rules by position: the space of a row ([itemSpacing]), and whether the row is a
 * text row that takes none ([textSpacing]). As a [ZSpacingItemDecoration.SpacingProvider] it spaces
 * each row below by its size, and leaves the text rows as they are.
 */
open class BaseSpacingConfigurationProvider(
    val itemSpacing: (Int) -> Int,
    val textSpacing: (Int) -> Boolean
) : ZSpacingItemDecoration.SpacingProvider {
    override fun getSpacing(position: Int, parent: RecyclerView): Rect? =
        if (textSpacing(position)) null else Rect(0, 0, 0, itemSpacing(position))
}

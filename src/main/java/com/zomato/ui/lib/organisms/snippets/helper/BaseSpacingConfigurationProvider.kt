package com.zomato.ui.lib.organisms.snippets.helper

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration

/** Spacing below each row: the size that [spacingAt] gives for its position, none where [noSpacingAt] says so. */
class BaseSpacingConfigurationProvider(
    private val spacingAt: (Int) -> Int,
    private val noSpacingAt: (Int) -> Boolean
) : ZSpacingItemDecoration.SpacingProvider {
    override fun getSpacing(position: Int, parent: RecyclerView): Rect? =
        if (noSpacingAt(position)) null else Rect(0, 0, 0, spacingAt(position))
}

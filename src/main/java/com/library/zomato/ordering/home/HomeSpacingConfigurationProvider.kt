package com.library.zomato.ordering.home

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration

/**
 * The home list's spacing: a row that carries its own spacing configuration gets those margins;
 * every other row but the last gets spacing below it, between it and the next snippet.
 */
class HomeSpacingConfigurationProvider(
    private val spacing: Int = 0,
    private val adapter: UniversalAdapter
) : ZSpacingItemDecoration.SpacingProvider {

    override fun getSpacing(position: Int, parent: RecyclerView): Rect? {
        val item = adapter.getItem(position) ?: return null
        (item as? SpacingConfigurationHolder)?.spacingConfiguration?.let {
            return Rect(it.leftSpacing, it.topSpacing, it.rightSpacing, it.bottomSpacing.takeIf { b -> b != Int.MIN_VALUE } ?: 0)
        }
        return if (position < adapter.items.size - 1) Rect(0, 0, 0, spacing) else null
    }
}

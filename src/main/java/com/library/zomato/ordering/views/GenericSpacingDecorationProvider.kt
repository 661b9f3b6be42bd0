/*
 * Decides the padding of each item in a RecyclerView for MenuSpacingDecoration. For every position
 * it starts from the default top and side spacing. Three sources can then override those values in
 * turn: the spacing configuration the item carries, the item's type together with the item before
 * it, and the view holder's type. Later steps win. The result is returned as a
 * SpacingConfiguration whose getters read the final values.
 */
package com.library.zomato.ordering.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lib.common.utils.helpers.ResourceUtils
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import app.core.ui.lib.utils.rv.viewholder.SpacingExemptViewHolder
import com.library.zomato.ordering.R
import com.zomato.ui.lib.organisms.snippets.accordion.type3.ZAccordionSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.type10.ImageTextSnippetDataType10
import com.zomato.ui.lib.organisms.snippets.models.BottomImageSubtitleRendererData
import com.zomato.ui.lib.organisms.snippets.textsnippet.type6.ZTextSnippetType6Data
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import f.j.b.f.h.a.um

/**
 * Top and side spacing default to sushi_spacing_base; ActionsBottomSheet passes
 * sushi_spacing_extra as topSpacing.
 */
open class GenericSpacingDecorationProvider(
    protected val adapter: UniversalAdapter,
    protected val topSpacing: Int = ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_base),
    protected val sideSpacing: Int = ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_base)
) : MenuSpacingDecoration.SpacingProvider {

    protected val defaultSpacing = ResourceUtils.getDimensionPixelOffset(R.dimen.dimen_0)

    override fun getSpacingConfiguration(
        position: Int,
        view: View,
        parent: RecyclerView
    ): SpacingConfiguration =
        with(um.getOrNull<UniversalRvData>(adapter.items, position)) {
            var configuredTopSpacing = topSpacing
            // Bottom spacing stays Int.MIN_VALUE unless an item's spacing configuration, a
            // separator item or a spacing-exempt holder sets it.
            var configuredBottomSpacing = Int.MIN_VALUE
            var configuredLeftSpacing = sideSpacing
            var configuredRightSpacing = sideSpacing

            // The first item gets defaultSpacing on top instead of topSpacing, but the item's own
            // configuration below can still replace it.
            if (position == 0) {
                configuredTopSpacing = defaultSpacing
            }

            (this as? SpacingConfigurationHolder)?.spacingConfiguration?.let { spacingConfig ->
                configuredTopSpacing = spacingConfig.topSpacing
                // Together with the top value above, a SpacingConfigurationHolder item replaces
                // all four values, including the top spacing at position 0.
                configuredBottomSpacing = spacingConfig.bottomSpacing
                configuredLeftSpacing = spacingConfig.leftSpacing
                configuredRightSpacing = spacingConfig.rightSpacing
            }

            (adapter.getItem(position) as UniversalRvData?).let { currentData ->
                (adapter.getItem(position - 1) as UniversalRvData?).let { previousData ->
                    when (currentData) {

                        is SnippetConfigSeparatorType -> {
                            // Separators lose their bottom and side spacing. Their top spacing
                            // depends on the item before them, for example sushi_spacing_extra
                            // after an ImageTextSnippetDataType10; otherwise it keeps the value
                            // set earlier.
                            with(defaultSpacing) {
                                configuredBottomSpacing = this
                                configuredLeftSpacing = this
                                configuredRightSpacing = this
                            }
                            if (previousData is BottomImageSubtitleRendererData) {
                                configuredTopSpacing = defaultSpacing
                            } else if (previousData is ImageTextSnippetDataType10) {
                                configuredTopSpacing = ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_extra)
                            } else if (previousData is ZAccordionSnippetDataType3) {
                                configuredTopSpacing =
                                    ResourceUtils.getDimensionPixelSize(R.dimen.new_padding_size_18)
                            }
                        }

                        is ZTextSnippetType6Data -> {
                            // Only the top spacing changes for this type; the other three keep
                            // their earlier values.
                            configuredTopSpacing = ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_loose)
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }

            parent.findContainingViewHolder(view)?.let {
                if (it is SpacingExemptViewHolder) {
                    // An exempt holder overrides everything decided above and sets all four sides
                    // to defaultSpacing.
                    with(defaultSpacing) {
                        configuredLeftSpacing = this
                        configuredRightSpacing = this
                        configuredTopSpacing = this
                        configuredBottomSpacing = this
                    }
                }
            }

            // The getters read the local variables captured here, which no longer change once this
            // object is built.
            object : SpacingConfiguration {
                override val leftSpacing: Int
                    get() = configuredLeftSpacing
                override val rightSpacing: Int
                    get() = configuredRightSpacing
                override val topSpacing: Int
                    get() = configuredTopSpacing
                override val bottomSpacing: Int
                    get() = configuredBottomSpacing
            }
        }
}

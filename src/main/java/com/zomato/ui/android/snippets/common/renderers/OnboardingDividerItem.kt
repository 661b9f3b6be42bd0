/*
 * Puts EditionDividerData rows into lists built over UniversalRvData, with holders made by a
 * wrapped EditionDividerRenderer.
 */
package com.zomato.ui.android.snippets.common.renderers

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import shared.app.library.edition.common.renderers.EditionDividerData
import shared.app.library.edition.common.renderers.EditionDividerRenderer

/** A divider row of a sheet, under the sheet's common row type. */
@Suppress("UNCHECKED_CAST")
class OnboardingDividerItem : UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder>(EditionDividerData::class.java) {
    private val divider = EditionDividerRenderer()
    /**
     * Each call makes a new holder from the same wrapped renderer; only holder creation is
     * delegated here.
     */
    override fun createViewHolder(parent: android.view.ViewGroup): RecyclerView.ViewHolder = divider.createViewHolder(parent)
}

/*
 * Holds one bill section for a recycler list: an optional id, an optional list of item rows,
 * spacing settings and a loader flag.
 */
package com.zomato.library.nutrition.views.billSection

import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import app.ui.kit.core.snippets.common.markers.SectionRvData

/**
 * showLoader is the only var, so it can be changed on an existing instance without copying it, and
 * items defaults to null rather than to an empty list.
 */
data class NutritionBillSectionData(
    override val id: String?,
    val items: List<NutritionBillSectionItemData>? = null,
    override val spacingConfiguration: SpacingConfiguration? = null,
    var showLoader: Boolean = false,
) : UniversalRvData,
    IdentifiableItem,
    SpacingConfigurationHolder,
    SectionRvData

/*
 * Describes one row of the bill section: title and subtitle text, an optional button, background
 * and border colours, padding, spacing and an id. Being Serializable and identifiable, it can be
 * carried as a list item on its own.
 */
package com.zomato.library.nutrition.views.billSection

import com.zomato.library.nutrition.R
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.IdentifiableItem

import java.io.Serializable

/**
 * If no padding config is given, the row gets mini-sized horizontal and vertical margins from
 * dimension resources, while passing null explicitly drops that default.
 */
data class NutritionBillSectionItemData(
    val title: ZTextData? = null,
    val subtitle: ZTextData? = null,
    val button: ButtonData? = null,
    val bgColor: ZColorData? = null,
    val borderColor: ZColorData? = null,
    val paddingLayoutConfigData: LayoutConfigData? =
        LayoutConfigData(horizontalMargins = R.dimen.sushi_spacing_mini, verticalMargins = R.dimen.sushi_spacing_mini),
    override val spacingConfiguration: SpacingConfiguration? = null,
    override val id: String? = null,
) : Serializable,
    UniversalRvData,
    SpacingConfigurationHolder,
    IdentifiableItem

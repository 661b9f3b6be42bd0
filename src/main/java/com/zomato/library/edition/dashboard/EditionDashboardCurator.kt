package com.zomato.library.edition.dashboard

import lib.common.utils.helpers.ResourceUtils
import com.zomato.library.edition.R
import com.zomato.library.edition.dashboard.models.EditionCategoryStateModel
import com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * Turns the server's dashboard list into recycler rows, keeping their order.
 */
object EditionDashboardCurator {

    /**
     * Maps the dashboard's deserialized bottom list into recycler view items.
     */
    @JvmStatic
    fun buildDashboardItems(
        list: MutableList<EditionGenericListDeserializer.TypeData>?
    ): MutableList<UniversalRvData> {
        val dataList = mutableListOf<UniversalRvData>()
        // A null list gives an empty result. Entry types not matched below are dropped without
        // error, since the when has no else branch.
        list?.forEach { item ->
            when (val deserializerItem = item.apiData) {
                is EditionGenericListDeserializer.EditionMonthSwitcherData -> {
                    // A null payload adds no row. The same holds for the transaction, image-text
                    // and vertical image-text entries.
                    deserializerItem.monthSwitcherModel?.let {
                        dataList.add(it)
                    }
                }
                is EditionGenericListDeserializer.TextSnippetData -> {
                    // A text snippet always produces a row with fixed layout spacing, even when
                    // its title is null.
                    val zTextViewBaseData = ZTextViewItemData(
                        ZTextData.createWithDefaults(
                            25,
                            deserializerItem.titleData?.toTextData()
                        ),
                        null,
                        16842806,
                        layoutConfigData = LayoutConfigData(
                            R.dimen.sushi_spacing_base,
                            R.dimen.sushi_spacing_base,
                            R.dimen.sushi_spacing_extra,
                            R.dimen.sushi_spacing_extra
                        )
                    )
                    dataList.add(ZTextViewItemRendererData(zTextViewBaseData))
                }
                is EditionGenericListDeserializer.EditionDashboardTransactionData -> {
                    deserializerItem.transactionData?.let {
                        // This replaces any spacing already set on the shared transaction object.
                        // The pixel sizes are read each time a getter is called, not when this
                        // object is built.
                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun getBottomSpacing(): Int {
                                return ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_macro)
                            }

                            override fun getLeftSpacing(): Int {
                                return ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_extra)
                            }

                            override fun getRightSpacing(): Int {
                                return ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_extra)
                            }

                            override fun getTopSpacing(): Int {
                                return ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_micro)
                            }
                        }
                        dataList.add(it)
                    }

                }
                is EditionGenericListDeserializer.ImageTextType12Data -> {
                    deserializerItem.imageTextData?.let {
                        dataList.add(it)
                    }
                }
                is EditionGenericListDeserializer.EditionCategoryData -> {
                    // The items are copied into a new list. A null or empty category list still
                    // adds an empty horizontal row.
                    val categoryList = mutableListOf<EditionCategoryStateModel>()
                    deserializerItem.categoryList?.itemList?.let { list ->
                        list.forEach { categoryItem ->
                            categoryList.add(categoryItem)
                        }
                    }
                    dataList.add(HorizontalRvData(categoryList))
                }
                is EditionGenericListDeserializer.EditionImageTextVerticalData -> {
                    deserializerItem.imageTextVerticalData?.let {
                        dataList.add(it)
                    }
                }
            }
        }
        return dataList
    }
}

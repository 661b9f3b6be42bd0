/*
 * Turns the server's cart page data into list rows and switches on the shimmer for chosen rows.
 * mapToRvItems builds a new list on every call, in the server's order. markShimmerItems changes
 * the rows already on screen in place and reports which positions changed. The caller can then
 * refresh only those rows.
 */
package app.lornevio.mapper

import app.lornevio.models.ShimmerState
import com.application.zomato.R
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2Capsule
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartItem
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartPageData
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartSavings
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2InfoData
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2PageHeader
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2Separator
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.capsuleSnippet.ZomatoPayV2CapsuleData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.cartItemSnippet.ZomatoPayV2CartItemData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.cartPageHeader.ZomatoPayCartV2PageHeaderData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.infoData.ZomatoPayV2CartInfoData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.savingSnippet.ZomatoPayV2CartSavingData
import com.library.zomato.ordering.dine.DineUtils
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import uikit.data.capsule.CapsuleInputData
import com.zomato.ui.lib.data.interfaces.IdentifiableItem

class CartMapper : CartItemMapper {
    /**
     * Only rows that implement both IdentifiableItem and ShimmerState, and whose id is in ids, are
     * considered. A null list gives an empty result.
     */
    override fun markShimmerItems(list: List<UniversalRvData?>?, ids: Set<String>): List<Pair<Int, UniversalRvData>> {
        val affectedPositions = mutableListOf<Pair<Int, UniversalRvData>>()
        list?.forEachIndexed { index, it ->
            if (it is IdentifiableItem && (it as? ShimmerState) != null && ids.contains(it.id)) {
                val shimmerState = it as ShimmerState
                // Only rows whose flag flips from false to true are recorded. Calling again with
                // the same ids therefore returns an empty list. The pair holds the same row object
                // that was changed, not a copy.
                if (!shimmerState.showShimmer) {
                    shimmerState.showShimmer = true
                    affectedPositions.add(Pair(index, it))
                }
            }
        }
        return affectedPositions
    }

    /**
     * Each server model type is wrapped in its matching row data, and the id and comparisonHash
     * are carried over. This keeps CartDiffCallback able to match rows across reloads.
     */
    override fun mapToRvItems(data: ZomatoPayV2CartPageData): List<UniversalRvData> {
        val list = mutableListOf<UniversalRvData>()

        // Null items give an empty list.
        data.items?.forEach {
            // Per-item details: the info row gets a bottom separator only when the separator type
            // is exactly "line_end_to_end", and any null along that path gives none. A capsule
            // with no input gives a null input. Otherwise a null inverted or editable becomes 0
            // and a null maxDigits becomes 10. The currency comma type comes from the page's
            // extraData, not from the item. A null result from the when skips the item, so unknown
            // types drop out. For example, five items with one unrecognised type give four rows.
            list.add(
                when (it) {
                    is ZomatoPayV2PageHeader -> ZomatoPayCartV2PageHeaderData(
                        it.id,
                        it.comparisonHash,
                        ZTextData.create(13, it.title, textColorRes = 2131100496),
                        ZImageData.createFromImageData(it.image, bgColorRes = 2131099821),
                        ZImageData.createFromImageData(it.bgImage),
                        it.button,
                        LayoutConfigData(2131166877, 2131166877, 2131166877, 2131166877),
                        DineUtils.getSpacingConfiguration(spacingBottom = 2131166877)
                    )
                    is ZomatoPayV2InfoData -> ZomatoPayV2CartInfoData(
                        it.id,
                        it.comparisonHash,
                        ZTextData.create(21, it.title, textColorRes = 2131100414),
                        ZColorData.create(it.bgColor, defaultColorRes = 2131099821),
                        it.bottomSeparator?.snippetConfigSeparatorType?.type == "line_end_to_end",
                        LayoutConfigData(
                            R.dimen.sushi_spacing_base,
                            R.dimen.sushi_spacing_base,
                            2131166877,
                            2131166877
                        )
                    )
                    is ZomatoPayV2CartItem -> ZomatoPayV2CartItemData(
                        it.id,
                        it.comparisonHash,
                        ZTextData.create(24, it.title, textColorRes = 2131100327),
                        ZTextData.create(22, it.subtitle, textColorRes = 2131100413),
                        ZTextData.create(24, it.subtitle2, textColorRes = 2131100327),
                        ZIconData.create(it.icon, defaultColorRes = 2131100481),
                        ZImageData.createFromImageData(it.image, bgColorRes = 2131099821),
                        it.button,
                        it.successAction,
                        spacingConfiguration = DineUtils.getSpacingConfiguration(
                            2131166877,
                            2131166877,
                            2131166863,
                            2131166863
                        )
                    )
                    is ZomatoPayV2Capsule -> ZomatoPayV2CapsuleData(
                        it.id,
                        it.comparisonHash,
                        ZTextData.create(25, it.title, textColorRes = 2131100417),
                        ZTextData.create(22, it.subtitle, textColorRes = 2131100415),
                        ZIconData.create(it.icon),
                        ZImageData.createFromImageData(it.image),
                        it.capsule?.let { capsule ->
                            CapsuleInputData(
                                ZTextData.create(34, capsule.symbol),
                                ZTextData.create(34, capsule.hint, textColorRes = 2131100413),
                                ZTextData.create(34, capsule.title, textColorRes = 2131100417),
                                capsule.borderColor?.let { color -> ZColorData.create(color) },
                                capsule.bgColor?.let { color -> ZColorData.create(color) },
                                capsule.inverted ?: 0,
                                capsule.editable ?: 0,
                                8194,
                                capsule.maxDigits ?: 10
                            )
                        },
                        data.extraData?.currencyCommaType,
                        it.clickActionData,
                        spacingConfiguration = DineUtils.getSpacingConfiguration(
                            2131166877,
                            2131166877,
                            2131166877,
                            2131166877
                        )
                    )
                    is ZomatoPayV2CartSavings -> ZomatoPayV2CartSavingData(
                        it.id,
                        it.comparisonHash,
                        ZTextData.create(24, it.title, textColorRes = 2131100332),
                        ZTextData.create(24, it.subtitle, textColorRes = 2131100332),
                        ZColorData.create(it.bgColor, defaultColorRes = 2131100328),
                        ZColorData.create(it.borderColor, defaultColorRes = 2131100332),
                        LayoutConfigData(
                            paddingStart = R.dimen.sushi_spacing_base,
                            paddingEnd = R.dimen.sushi_spacing_base,
                            paddingTop = 2131166877,
                            paddingBottom = 2131166877
                        ),
                        DineUtils.getSpacingConfiguration(2131166877, 2131166877, 2131166877, 2131166877)
                    )
                    is ZomatoPayV2Separator -> it.separator?.snippetConfigSeparatorType?.apply {
                        // The separator type object from the server is itself the row: its spacing
                        // is overwritten in place, and a missing separator or type skips the item.
                        spacingConfiguration = DineUtils.getSpacingConfiguration(
                            spacingTop = R.dimen.sushi_spacing_base,
                            spacingBottom = R.dimen.sushi_spacing_layout
                        )
                    }
                    else -> null
                } ?: return@forEach
            )
        }

        return list
    }
}

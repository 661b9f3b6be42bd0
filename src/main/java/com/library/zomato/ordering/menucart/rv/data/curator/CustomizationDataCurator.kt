package com.library.zomato.ordering.menucart.rv.data.curator

import app.common.ui.views.carousel.CarouselState
import app.order.sdk.lib.menu.repo.LocationAddressActions
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.ZMenuGroup
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.models.CustomizationType
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseManyCustomisationData
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseOneCustomisationData
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationHeaderData
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationSectionData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.helpers.ResourceUtils

/**
 * The customisation sheet's rows: the dish's heading, then per group its heading (name and rule)
 * and its choices (one to take: radio rows with what each adds; several: check rows), the groups
 * of each chosen choice after it.
 */
open class CustomizationDataCurator {

    open fun addSectionOptionData(
        item: ZMenuItem,
        parentItem: ZMenuItem,
        customizationType: CustomizationType,
        rvItems: ArrayList<UniversalRvData>,
        repo: LocationAddressActions,
        isFirstRunDone: Boolean
    ) {
        for (group in item.groups.orEmpty().filterNotNull()) {
            rvItems.add(MenuCustomisationSectionData(group.name, getRuleText(group), group, repo.isInvalidGroup(group)))
            rvItems.add(
                if (group.max == 1) ChooseOneCustomisationData(group, repo.currency, repo.isCurrencySuffix,
                    repo.menuRepo.isCustomisationDeltaPriceEnabled())
                else ChooseManyCustomisationData(group, repo.currency, repo.isCurrencySuffix)
            )
            group.items.orEmpty().filterNotNull().filter { it.isSelected }.forEach { choice ->
                addSectionOptionData(choice, parentItem, customizationType, rvItems, repo, isFirstRunDone)
            }
        }
    }

    /** What must be chosen in the group: "Choose 1", "Choose 1 to 3", "Up to 2"; none when anything goes. */
    open fun getRuleText(group: ZMenuGroup): String? = when {
        group.min > 0 && (group.max == group.min || group.max <= 0) -> ResourceUtils.getFormattedString(R.string.customisation_choose_exactly, group.min)
        group.min > 0 -> ResourceUtils.getFormattedString(R.string.customisation_choose_between, group.min, group.max)
        group.max > 0 -> ResourceUtils.getFormattedString(R.string.customisation_choose_up_to, group.max)
        else -> null
    }

    open fun getCustomizationHeaderData(repo: LocationAddressActions, customizationType: CustomizationType): UniversalRvData {
        val item = repo.selectedItemLD.value
        return MenuCustomisationHeaderData(TextData(item?.name), TextData(item?.desc))
    }

    /** The dish's pictures have no row of their own on this sheet: none. */
    open fun getMenuCustomisationsCarouselData(item: ZMenuItem, resId: Int, carouselModel: CarouselState): UniversalRvData? = null
}

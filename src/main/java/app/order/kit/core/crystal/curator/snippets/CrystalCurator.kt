package app.order.kit.core.crystal.curator.snippets

import app.order.kit.core.common.helpers.AppInstallationChecker
import com.library.zomato.ordering.crystalrevolution.data.CrystalSnippetItemsData
import com.library.zomato.ordering.crystalrevolution.data.InstructionBottomSheetType
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.interactions.AddCookingInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.AddDeliveryInstructionAction
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * Turns the order page's sections into the rows of its lists: each shown section gives its top
 * separator, its snippet (or a list snippet's items) and its bottom separator. A section is hidden
 * when the page's cache says so, else when the server does.
 */
class CrystalCurator {

    fun curateSnippets(
        items: List<CrystalSnippetItemsData>,
        seenSnippetIds: HashSet<String>,
        appInstallationChecker: AppInstallationChecker?,
        sectionHiddenStates: Map<String, Boolean>,
        carouselItemFlag: Boolean?,
        carouselItemId: String?,
        skipMapPadding: Boolean,
        rvType: RVType,
        showCarouselSnippet: Boolean,
        isPartial: Boolean
    ): List<UniversalRvData> {
        val rows = ArrayList<UniversalRvData>()
        for (item in items) {
            val identifier = item.snippetConfig?.identifier
            val hidden = identifier?.let { sectionHiddenStates[it] } ?: item.snippetConfig?.shouldHide ?: false
            if (hidden) continue
            val content = getSnippetItems(item)
            if (content.isEmpty()) continue
            identifier?.let { seenSnippetIds.add(it) }
            item.snippetConfig?.topSeparator?.snippetConfigSeparatorType?.let { rows.add(it) }
            rows.addAll(content)
            item.snippetConfig?.bottomSeparator?.snippetConfigSeparatorType?.let { rows.add(it) }
        }
        return rows
    }

    /** A section's rows: a list snippet's items, or the snippet itself. */
    fun getSnippetItems(data: CrystalSnippetItemsData): List<UniversalRvData> = when (val snippet = data.snippetData) {
        is SnippetItemListResponse<*> -> snippet.itemList.orEmpty().filterIsInstance<UniversalRvData>()
        is UniversalRvData -> listOf(snippet)
        else -> emptyList()
    }

    fun getDeliveryInstructions(action: AddDeliveryInstructionAction): InstructionsDataWrapper =
        InstructionsDataWrapper(action.title, InstructionBottomSheetType.DELIVERY_INSTRUCTION_BOTTOM_SHEET)

    fun getCookingInstructions(action: AddCookingInstructionAction): InstructionsDataWrapper =
        InstructionsDataWrapper(action.title, InstructionBottomSheetType.COOKING_INSTRUCTION_BOTTOM_SHEET)
}

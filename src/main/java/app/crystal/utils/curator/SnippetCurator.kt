/*
 * Turns the tracking page's section data into list rows by handing it to a CrystalCurator, a new
 * one unless one is passed in. Every call uses the bottom-sheet list type and the same fixed
 * flags. After curation, a chosen restaurant rating is put on the rows by replacing each
 * restaurant rating row with a copy that carries it. Delivery and cooking instruction data comes
 * straight from the same curator.
 */
package app.crystal.utils.curator

import app.order.kit.core.common.helpers.AppInstallationChecker
import app.order.kit.core.crystal.curator.snippets.CrystalCurator
import com.library.zomato.ordering.crystalrevolution.data.CrystalSnippetItemsData
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.interactions.AddCookingInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.AddDeliveryInstructionAction
import com.library.zomato.ordering.crystalrevolution.data.snippets.resrating.RestaurantRatingSnippetData
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The first tracking page's curator: the sections' rows as the order page's curator makes them;
 * a restaurant rating the user has chosen on the page (not yet sent) stays on its rating row.
 */
class SnippetCurator(private val curator: CrystalCurator = CrystalCurator()) {

    fun curateSnippets(
        items: List<CrystalSnippetItemsData>,
        seenIdentifiers: HashSet<String>,
        appInstallationChecker: AppInstallationChecker?,
        hiddenSections: Map<String, Boolean>,
        ratingSelection: Triple<Int, String?, String?>,
        dishRatings: Map<Int, Int>,
        comment: String,
        riderRating: Int
    ): List<UniversalRvData> {
        // The seen identifiers, install checker and hidden sections pass through unchanged. The
        // other arguments are fixed, so any caller gets the same row types.
        val rows = curator.curateSnippets(items, seenIdentifiers, appInstallationChecker, hiddenSections, null, null, false,
            RVType.CRYSTAL_BOTTOMSHEET_RV, false, false)
        // A first value of 0 means no rating was chosen, so the rows come back untouched. For
        // example, with Triple(4, null, null), each RestaurantRatingSnippetData becomes a copy
        // rated 4, and all other rows keep their place and object.
        return if (ratingSelection.first == 0) rows
        else rows.map { if (it is RestaurantRatingSnippetData) it.copy(rating = RestaurantRatingSnippetData.Rating(ratingSelection.first)) else it }
    }

    /** The map's banner rows (the page's banner sections). */
    fun curateBanners(tabId: String, banners: List<CrystalSnippetItemsData>): List<UniversalRvData> =
        curator.curateSnippets(banners, HashSet(), null, emptyMap(), null, null, false, RVType.CRYSTAL_BOTTOMSHEET_RV, false, false)

    /**
     * Delegates to the curator without any change.
     */
    fun getDeliveryInstructions(action: AddDeliveryInstructionAction): InstructionsDataWrapper = curator.getDeliveryInstructions(action)

    fun getCookingInstructions(action: AddCookingInstructionAction): InstructionsDataWrapper = curator.getCookingInstructions(action)
}

/*
 * Observes AppEvents on behalf of a CrystalViewModel, with its mode fixed by the Int it is built
 * with. One mode forwards section-visibility actions to the view model. The other stores the new
 * rating on the view model, scans the current response's items for the matching rating snippet and
 * rewrites it. Each rewritten snippet is pushed through updateSnippetEvent.
 */
package app.crystal.viewmodel

import com.library.zomato.ordering.crystalrevolution.data.interactions.UpdateSectionVisibilityAction
import com.library.zomato.ordering.crystalrevolution.data.snippets.resrating.RestaurantRatingSnippetData
import com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.RATING_SNIPPET_ITEM_TYPE
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.snippets.V2TagRatingData
import com.zomato.ui.lib.utils.getColorDataForRating as getColorDataForIndex
import lib.commons.events.AppEvent
import commons.livedata.Event
import androidx.lifecycle.Observer

/**
 * Observer for section visibility events (type 0) and rating updates (type 1).
 */
class RatingUpdateObserver(
    private val observerType: Int,
    private val owner: CrystalViewModel
) : Observer<AppEvent> {

    override fun onChanged(event: AppEvent) {
        when(observerType) {
            0 -> {
                (event.data as? UpdateSectionVisibilityAction)?.let {
                    owner.updateSectionVisibility(it, null)
                }
            }

            1 -> {
                (event.data as? Int)?.let { owner.ratingValue = it }

                owner.crystalResponse?.value?.let {
                    it.items?.forEach {
                        // A non-zero rating updates the RATED_RES_KEY snippet, and a rating of 0
                        // updates the RES_RATING_KEY snippet. For example, a rating of 4 builds a
                        // tag titled "4", colored by getColorDataForIndex(4).
                        if(owner.ratingValue != 0 && it.snippetConfig?.identifier == owner.RATED_RES_KEY) {
                            val data =
                                it.snippetData as? CrystalSnippetDataType1 ?: return@forEach
                            val tagData = V2TagRatingData().apply {
                                bgColor =
                                    getColorDataForIndex(owner.ratingValue)
                                titleData = TextData(owner.ratingValue.toString())
                                iconData = IconData(
                                    "e905",
                                    color = ColorData("white", "500")
                                )
                            }
                            data.ratingSnippet = RatingSnippetItemData(
                                RATING_SNIPPET_ITEM_TYPE.tag_v2.name,
                                tagData
                            )
                            // Each matching item sends its own event.
                            owner.updateSnippetEvent.value = Event(data)
                        } else if(owner.ratingValue == 0 && it.snippetConfig?.identifier == owner.RES_RATING_KEY) {
                            val rating = it.snippetData as? RestaurantRatingSnippetData ?: return@forEach
                            // This branch runs only when ratingValue is 0, so the stored rating is
                            // set to 0.
                            rating.rating?.value = owner.ratingValue
                            owner.updateSnippetEvent.value = Event(rating)
                        }
                    }
                }
            }

            else -> throw NullPointerException()
        }

    }

}

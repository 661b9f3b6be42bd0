/*
 * Reports whether a restaurant section is a generic snippet whose first item wraps data of snippet
 * type image_text_snippet_type_33. A null at any step gives false.
 */
package restaurant.snippet.helper

import com.application.zomato.newRestaurant.models.data.v14.RestaurantSnippetResponseDataWrapper
import com.library.zomato.ordering.restaurant.data.RestaurantSectionModel
import com.library.zomato.ordering.restaurant.data.RestaurantSectionSingleItemData

class SectionSnippetChecker {

    companion object {
        fun isImageTextSnippet(section: RestaurantSectionModel?): Boolean {
            var snippetType: String? = null
            val isImageTextSnippet = section?.sectionType == "RES_GENERIC_SNIPPET"
            if (isImageTextSnippet) {
                // Only the first item is inspected. An empty or null item list yields null and so
                // false.
                val itemData = section?.sectionItems?.getOrNull(0)
                val singleItemData = itemData as? RestaurantSectionSingleItemData
                val snippetWrapper =
                    singleItemData?.data as RestaurantSnippetResponseDataWrapper?
                snippetType = snippetWrapper?.snippetType?.snippetType
            }
            // snippetType stays null when the section type does not match, so this comparison is
            // false.
            return snippetType == "image_text_snippet_type_33"
        }
    }

}

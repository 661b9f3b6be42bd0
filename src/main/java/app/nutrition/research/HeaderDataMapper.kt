/*
 * Maps a network resource to its header data so it can be used with Transformations.map.
 */
package app.nutrition.research

import androidx.arch.core.util.Function
import com.zomato.commons.network.Resource
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchHeaderData
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchResponse

object HeaderDataMapper : Function<Resource<NutritionResearchResponse>, NutritionResearchHeaderData?> {
    override fun apply(input: Resource<NutritionResearchResponse>): NutritionResearchHeaderData? {
        // Loading and error states map to null, so header data appears only after a successful
        // response.
        if (input.status == Resource.Status.SUCCESS) {
            return input.data?.headerData
        }
        return null
    }


}

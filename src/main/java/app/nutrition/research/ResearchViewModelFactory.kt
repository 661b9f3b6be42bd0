/*
 * Builds the research view model from the page's init model. It pairs a repository using a CartApi
 * service from ServiceFactory with a new ResearchCuratorImpl.
 */
package app.nutrition.research

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.api.service.ServiceFactory
import app.nutrition.api.CartApi
import app.nutrition.curator.ResearchCuratorImpl
import com.zomato.library.nutrition.pages.productAndResearch.NutritionProductAndResearchInitModel

class ResearchViewModelFactory(private val initModel: NutritionProductAndResearchInitModel) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repo = ResearchRepositoryImpl(
            initModel,
            ServiceFactory.createService(
                CartApi::class.java
            )
        )
        // This returns a ResearchViewModel whatever class is requested, so callers must ask for
        // ResearchViewModel or one of its supertypes.
        return ResearchViewModel(ResearchCuratorImpl(), repo) as T
    }
}

/*
 * Tests the nutrition research page's view model against the test backend. load builds the view
 * model through its factory for an ingredient id, with "menu" as the source. It then observes the
 * header and page LiveData, starts a fetch and waits until the overlay leaves its loading type 3.
 * The one test loads an id with no research and checks the empty page and its retry.
 */
package app.nutrition.research

import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.library.nutrition.pages.productAndResearch.NutritionProductAndResearchInitModel
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResearchViewModelTest {

    @get:Rule
    val backendRule = BackendRule()
    private val backend get() = backendRule.server

    private fun load(ingredientId: Int): ResearchViewModel {
        val viewModel = ResearchViewModelFactory(NutritionProductAndResearchInitModel(ingredientId, mapOf("source" to "menu")))
            .create(ResearchViewModel::class.java)
        // No-op observers keep both LiveData active so they receive the fetched results.
        viewModel.headerData.observeForever { }
        viewModel.pageDataLD.observeForever { }
        // The overlay is read right after this call, so the fetch's answer must not arrive
        // synchronously.
        viewModel.refreshData()
        // The overlay shows the loading shimmer until the backend answers.
        assertEquals(3, viewModel.overlayLiveData.value!!.overlayType)
        // Any overlay type other than 3 ends the wait, whether the fetch succeeded or failed.
        awaitUi { viewModel.overlayLiveData.value!!.overlayType != 3 }
        return viewModel
    }

    @Test
    fun researchPageShowsNoContentForAnUnknownIngredientAndItsRetryFetchesAgain() {
        // No research for the ingredient: the page is empty and the overlay's no-content view says
        // the server failed (type 1, the device being online); its retry fetches again.
        val missing = load(9)
        val overlay: NitroOverlayData = missing.overlayLiveData.value!!
        assertEquals(1, overlay.overlayType)
        assertEquals(1, overlay.noContentViewData.type)
        // The page data is an empty list, not null, and there is no header.
        assertEquals(emptyList<Any>(), missing.pageDataLD.value)
        assertNull(missing.headerData.value)
        // The retry takes a null view. Right after the click, before any answer, the overlay is
        // back to the loading type.
        overlay.ncvRefreshClickListener!!.onClick(null)
        assertEquals(3, missing.overlayLiveData.value!!.overlayType)
    }
}

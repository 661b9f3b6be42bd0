package app.nutrition.research

import android.content.Context
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.library.nutrition.pages.productAndResearch.NutritionProductAndResearchInitModel
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResearchViewModelTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun load(ingredientId: Int): ResearchViewModel {
        val viewModel = ResearchViewModelFactory(NutritionProductAndResearchInitModel(ingredientId, mapOf("source" to "menu")))
            .create(ResearchViewModel::class.java)
        viewModel.headerData.observeForever { }
        viewModel.pageDataLD.observeForever { }
        viewModel.refreshData()
        // The overlay shows the loading shimmer until the backend answers.
        assertEquals(3, viewModel.overlayLiveData.value!!.overlayType)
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
        assertEquals(emptyList<Any>(), missing.pageDataLD.value)
        assertNull(missing.headerData.value)
        overlay.ncvRefreshClickListener!!.onClick(null)
        assertEquals(3, missing.overlayLiveData.value!!.overlayType)
    }
}

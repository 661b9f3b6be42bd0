/*
 * Tests ProPlanPageViewModelImpl against the backend that BackendRule serves, using
 * ProPlanPageFetcher for the requests. The view model publishes page models through pageModel, and
 * load errors go to the shared repository's actionLiveData. The tests read plan titles and
 * subtitles out of the items, follow a second page on request, and trigger a retry from an error.
 */
package com.application.zomato.pro.planPage.domain

import app.pro.feature.plans.page.domain.PlanPageRepository
import backend.BackendRule
import com.application.zomato.pro.homepage.view.ProHomePageInitModel
import com.application.zomato.pro.planPage.data.ProPlanPageFetcher
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProPlanPageViewModelImplTest {

    @get:Rule
    val backendRule = BackendRule()

    /**
     * One repository is shared with the view models, so the test can observe the errors they post
     * to it.
     */
    private val repository = PlanPageRepository()
    // Made after the backend rule has pointed the app at the stand-in.
    private val viewModel by lazy { ProPlanPageViewModelImpl(ProHomePageInitModel(), null, repository, ProPlanPageFetcher()) }

    /**
     * Each item is read as an ImageTextSnippetDataType3 and rendered as "title: subtitle". Any
     * other item type fails the cast.
     */
    private fun plans() = viewModel.pageModel.value!!.items.map {
        val plan = it as ImageTextSnippetDataType3
        plan.titleData?.text + ": " + plan.subtitleData?.text
    }

    @Test
    fun planPageListsThePlansAndLoadsTheRestOnRequest() {
        // observeForever keeps the LiveData active, so its value updates without a lifecycle
        // owner.
        viewModel.pageModel.observeForever { }
        viewModel.loadPage()
        awaitUi { viewModel.pageModel.value!!.items.isNotEmpty() }
        assertEquals(listOf("Gold for 3 months: ₹299 (₹100/month)", "Gold for 6 months: ₹499 (₹83/month)"), plans())
        assertEquals("Join Gold", viewModel.pageModel.value!!.header?.bottomContainer?.button?.text)
        // Two plans on the first page, with more pages to come. The request below appends the
        // third and ends paging.
        assertTrue(viewModel.hasMorePages())

        viewModel.onLoadMoreRequest()
        awaitUi { viewModel.pageModel.value!!.items.size == 3 }
        assertEquals("Gold for 12 months: ₹899 (₹75/month)", plans()[2])
        assertFalse(viewModel.hasMorePages())
    }

    @Test
    fun aFailedLoadOffersARetryThatLoadsAgain() {
        // A page past the last plan is refused by the backend.
        val failing = ProPlanPageViewModelImpl(ProHomePageInitModel(hashMapOf("postback_params" to "9")), null, repository, ProPlanPageFetcher())
        val errors = ArrayList<Any>()
        repository.actionLiveData.observeForever { errors.add(it) }
        failing.loadPage()
        awaitUi { errors.size == 1 }
        // After a failure the loading state is cleared and no items are shown.
        assertEquals(null, failing.pageModel.value!!.loading)
        assertTrue(failing.pageModel.value!!.items.isEmpty())

        (errors[0] as ProPlanPageActionError.LoadPageError).retry()
        awaitUi { errors.size == 2 }
    }
}

/*
 * Tests CrystalViewModel without a UI by pushing Resource answers straight into the repository's
 * LiveData and then idling the main looper. Observers are attached forever in setup so that
 * LiveData actually delivers values. A second observer records every status the repository emits,
 * and a LOADING entry is how the tests detect that a new fetch started. The tests cover the
 * answer's polling time, how loading and errors choose between the full-page overlay and the top
 * overlay, the blocker delay, and resetting a rating row on a review event.
 */
package app.crystal.viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.crystal.repository.CrystalRepository
import app.crystal.utils.curator.SnippetCurator
import app.ordering.library.core.share.AppEventTypes
import com.library.zomato.ordering.crystalrevolution.data.BlockerData
import com.library.zomato.ordering.crystalrevolution.data.BlockerType
import com.library.zomato.ordering.crystalrevolution.data.CrystalResponse
import com.library.zomato.ordering.crystalrevolution.data.CrystalSnippetItemsData
import com.library.zomato.ordering.crystalrevolution.data.OrderDetails
import com.library.zomato.ordering.crystalrevolution.data.snippets.resrating.RestaurantRatingSnippetData
import com.library.zomato.ordering.crystalrevolutionNew.data.CrystalResponseV2
import com.zomato.commons.network.Resource
import com.zomato.mqtt.ZMqttClient
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.SnippetConfig
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The first tracking page's rules: what each answer state does, polling, blockers and a reset rating. */
@RunWith(RobolectricTestRunner::class)
class CrystalViewModelRulesTest {

    /**
     * A real repository is used, so a value written to its LiveData reaches the view model exactly
     * as a fetched answer would.
     */
    private val repository = CrystalRepository()
    private lateinit var viewModel: CrystalViewModel
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        // The view model is built on the shared repository, so the tests can feed it answers
        // through arrive.
        viewModel = CrystalViewModel("5001", repository, SnippetCurator(), ZMqttClient.getInstance(), "test", null)
        // LiveData does not deliver to an inactive chain, so an empty observer keeps the view
        // model's response handling running.
        viewModel.getCrystalResponseLiveData().observeForever { }
        viewModel.setMapExpanded(true)
        // Each emitted status is recorded for fetched(); statuses is declared below but, as a
        // property initializer, it already exists when @Before runs.
        repository.getCrystalResponseLiveData().observeForever { statuses.add(it?.status) }
    }

    /** An answer arriving as the repository hands it on. */
    @Suppress("UNCHECKED_CAST")
    private fun arrive(resource: Resource<CrystalResponse>) {
        (repository.getCrystalResponseLiveData() as MutableLiveData<Resource<CrystalResponse>>).value = resource
        // Idling delivers the observers' work and anything posted with no delay, so the effects
        // are visible when this returns.
        looper.idle()
    }

    /**
     * pollingTime defaults to 0, which stops polling, so answers built with the defaults leave no
     * fetch scheduled.
     */
    private fun answer(pollingTime: Long? = 0L, blocker: BlockerData? = null, vararg sections: CrystalSnippetItemsData) = CrystalResponse(
        orderDetails = OrderDetails(tabId = "5001", pollingData = OrderDetails.PollingData(pollingTime)),
        headerData = CrystalResponseV2.HeaderData(TextData("Biryani House")), items = arrayListOf(*sections), blockerData = blocker)

    /** Whether a fetch started since the last look (its answer may already have come back). */
    private fun fetched() = (Resource.Status.LOADING in statuses).also { statuses.clear() }
    private val statuses = mutableListOf<Resource.Status?>()

    @Test
    fun theAnswersPollingTimeSchedulesTheNextFetchZeroStopsAndNoneMeansThirtySeconds() {
        // With a 20 s interval, no fetch has started at 19 s.
        arrive(Resource.success(answer(pollingTime = 20L)))
        looper.idleFor(Duration.ofSeconds(19))
        assertEquals(false, fetched())
        // A new answer with 0 drops the pending 20 s fetch; five minutes then pass with no fetch
        // at all.
        arrive(Resource.success(answer(pollingTime = 0L)))
        looper.idleFor(Duration.ofMinutes(5))
        assertEquals(false, fetched())

        // A null polling time falls back to 30 s: there is no fetch at 29 s and a fetch at 30 s.
        arrive(Resource.success(answer(pollingTime = null)))
        looper.idleFor(Duration.ofSeconds(29))
        assertEquals(false, fetched())
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(true, fetched())
    }

    @Test
    fun loadingAndErrorsCoverThePageUntilItHasContentThenOverlayIt() {
        // With no content yet, loading shows both the map refresh and the loader event.
        arrive(Resource.loading(null))
        assertEquals(true, viewModel.getMapRefreshing().value)
        assertEquals(true, viewModel.showLoaderEvent.value?.peekContent())
        arrive(Resource.error("offline"))
        // Before any content, the error fills the full-page overlay with type 1 while the top
        // overlay stays at 0, and the map refresh stops.
        assertEquals(1, viewModel.getNitroOverlay().value?.overlayType)
        assertEquals(0, viewModel.getTopOverlay().value?.overlayType)
        assertEquals(false, viewModel.getMapRefreshing().value)

        arrive(Resource.success(answer()))
        assertEquals("Biryani House", viewModel.getTextPairLiveData().value?.first?.text)
        arrive(Resource.error("offline"))
        // Once content has been applied, the same error goes to the top overlay instead, so the
        // content stays visible.
        assertEquals(1, viewModel.getTopOverlay().value?.overlayType)

        // An answer with nothing to show says so and is not applied.
        arrive(Resource.success(CrystalResponse()))
        assertEquals(true, viewModel.emptyResponseEvent.value?.peekContent())
    }

    @Test
    fun aBlockerRunsAfterItsDelayInSeconds() {
        val alert = AlertActionData(title = "Running late", message = "Your order is delayed")
        // The delay is 1.5 seconds given as a float: the alert is absent at 1499 ms and appears at
        // 1500 ms.
        arrive(Resource.success(answer(blocker = BlockerData(BlockerType.API_CATEGORY, 1.5f, alert))))
        looper.idleFor(Duration.ofMillis(1499))
        assertNull(viewModel.getAlertActionData().value)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(alert, viewModel.getAlertActionData().value?.peekContent())
    }

    @Test
    fun aDiscardedReviewResetsTheRestaurantRatingRow() {
        val rating = RestaurantRatingSnippetData(RestaurantRatingSnippetData.Rating(3))
        val section = CrystalSnippetItemsData().apply { snippetData = rating; snippetConfig = SnippetConfig(identifier = "RES_RATING") }
        // No polling time and no blocker; the only section is a restaurant rating row, identified
        // as RES_RATING, rated 3.
        arrive(Resource.success(answer(null, null, section)))
        // A refresh event carrying 0 resets that row's rating in place, and the same snippet
        // object is sent out for redrawing.
        EventBus.post(AppEvent(AppEventTypes.refreshEvent, 0))
        assertEquals(0, rating.rating?.value)
        assertEquals(rating, viewModel.updateSnippetEvent.value?.peekContent())
    }
}

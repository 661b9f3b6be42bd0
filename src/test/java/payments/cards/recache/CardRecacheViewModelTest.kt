/*
 * Drives the CVV re-entry view model through its prompt, CVV check, consent flags and recache
 * results. The helper hands the same repository to the view model and to the test. Each
 * repo.recache call made here then shows up as a CVVEvent on vm.state and toggles vm.loading.
 * Requests are answered through the backend rule, whose responses decide the success, the error
 * text and the outcomes the assertions expect.
 */
package payments.cards.recache

import androidx.lifecycle.SavedStateHandle
import app.network.api.service.ServiceFactory
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payments.cards.api.WinecellarServices
import payments.cards.request.CardRecacheRequest
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.cards.recachecard.model.CardRecacheModel
import payments.zomato.paymentkit.visasingleclick.models.VSCInfo

@RunWith(RobolectricTestRunner::class)
class CardRecacheViewModelTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Returns the repository alongside the view model, because the tests trigger recache on it
     * directly rather than through a view-model action.
     */
    private fun viewModel(card: ZCard): Pair<CardRecacheViewModel, CardRecacheRepository> {
        val repo = CardRecacheRepository(ServiceFactory.create(WinecellarServices::class.java))
        return CardRecacheViewModel(SavedStateHandle(), CardRecacheModel(card), repo, RuntimeEnvironment.getApplication()) to repo
    }

    @Test
    fun theCvvIsCheckedByTheCardsLengthTheConsentAskedAndTheRecacheSent() {
        val card = ZCard(cardId = 4101, cardName = "HDFC Bank Visa", lastFourDigits = "4242", cvvLength = 3,
            vscInfo = VSCInfo(vscReponseVersion = "v1", vscConsentBox = VSCInfo.VSCConsentBox(title = "Pay in one tap")))
            .apply { shouldAskForVSCConsent = true }
        val (vm, repo) = viewModel(card)
        assertEquals("Enter the CVV of HDFC Bank Visa ending in 4242", vm.cvvPrompt.value)
        // The empty observer keeps isCvvValid active so it follows each cvvText value. With
        // cvvLength 3, two digits fail and three pass.
        vm.isCvvValid.observeForever {}
        vm.cvvText.value = "12"
        assertEquals(false, vm.isCvvValid.value)
        vm.cvvText.value = "123"
        assertEquals(true, vm.isCvvValid.value)
        assertEquals(true, vm.shouldAskVscConsent.value)
        assertEquals(false, vm.showV2Consent.value)
        assertEquals("Pay in one tap", vm.vscConsentTitle.value)

        val events = ArrayList<CVVEvent?>()
        vm.state.observeForever { events += it }
        repo.recache(CardRecacheRequest(4101, "HDFC Bank Visa"))
        // loading is already true right after the call, before any answer arrives, and goes back
        // to false once Success arrives.
        assertEquals(true, vm.loading.value)
        awaitUi { events.lastOrNull() != null }
        assertTrue(events.last() is CVVEvent.Success)
        assertEquals(false, vm.loading.value)

        // A card id the backend does not hold turns into ShowError carrying the server's message.
        repo.recache(CardRecacheRequest(9, "Other"))
        awaitUi { events.last() is CVVEvent.ShowError }
        assertEquals("This card is not saved", (events.last() as CVVEvent.ShowError).message)
    }

    @Test
    fun aRecacheWaitingOnEnrolmentStartsItOrWaits() {
        // A consent box version of v2 turns the consent question off.
        val (vm, repo) = viewModel(ZCard(cardId = 4101, cardName = "Visa", vscInfo = VSCInfo(vscReponseVersion = "v2")))
        assertFalse(vm.shouldAskVscConsent.value!!)
        val events = ArrayList<CVVEvent?>()
        vm.state.observeForever { events += it }
        // The event a recache yields depends on the enrolment fields. With enrollmentStarted set
        // it is Pending; once enrollmentState is Initiated, the next result is StartEnrollment
        // carrying that state's data.
        vm.enrollmentStarted = true
        repo.recache(CardRecacheRequest(4101, "Visa"))
        awaitUi { events.lastOrNull() != null }
        assertTrue(events.last() is CVVEvent.Pending)
        vm.enrollmentState = EnrollmentState.Initiated("enrol-data")
        repo.recache(CardRecacheRequest(4101, "Visa"))
        awaitUi { events.last() is CVVEvent.StartEnrollment }
        assertEquals("enrol-data", (events.last() as CVVEvent.StartEnrollment).enrollmentData)
    }
}

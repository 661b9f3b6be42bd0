/*
 * Drives VSCViewModel with a ZCard parsed from JSON. It checks how the view model treats a
 * first-time payment versus a repeat one, and which LiveData fires for a returned transaction.
 * Non-null SingleClickParams give the first-time path: vscEnabled true and repeatMessage empty.
 * Null params show the card's repeat texts, with vscEnabled false. outcome observes the three
 * result LiveData and requires that exactly one of them fires.
 */
package app.vsc.viewmodel

import app.payment.core.vsc.VscEnrollmentClient
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.models.Response.MakePaymentTransaction
import payments.zomato.paymentkit.visasingleclick.models.SingleClickParams
import payments.zomato.vsckit.models.VSCInitData

@RunWith(RobolectricTestRunner::class)
class VSCViewModelTest {

    private val card = Gson().fromJson("""{"card_id": 4101, "vsc_eligible": true,
        "vsc_info": {"vsc_transaction_data": {"repeat_message": "Paying in one tap", "message1": "Secured by your bank"}}}""", ZCard::class.java)
    private val client = VscEnrollmentClient(RuntimeEnvironment.getApplication(), VSCInitData("4101", "u1"))
    private val params = SingleClickParams("visa", "0", "app", null, null)

    /** Which of the page's ends a returned transaction fires. */
    private fun outcome(vm: VSCViewModel, transaction: MakePaymentTransaction?): String {
        val fired = ArrayList<String>()
        // observeForever needs no LifecycleOwner. Each outcome call below gets a fresh view model,
        // so no earlier value or observer can add to fired.
        vm.tokenSet.observeForever { fired += "token set" }
        vm.tokenless.observeForever { fired += "tokenless" }
        vm.reCacheFailed.observeForever { fired += "re-cache failed" }
        vm.handleTransactionResponse(transaction)
        // single() throws if no outcome or more than one was posted, so this also checks that only
        // one fires.
        return fired.single()
    }

    /**
     * For example, transaction(1) gives "should_recache": 1, and transaction(null) gives
     * "should_recache": null.
     */
    private fun transaction(shouldReCache: Int?) = Gson().fromJson(
        """{"track_id": "t1", "vsc_data": {"should_recache": $shouldReCache}}""", MakePaymentTransaction::class.java)

    @Test
    fun aFirstTimeUserGetsTheTokenOnlyOnceCachedAndARepeatUserOnlyWhenTheCardIsToBeCachedAgain() {
        val firstTime = VSCViewModel(card, params, client)
        assertEquals("", firstTime.repeatMessage.value)
        assertEquals(true, firstTime.vscEnabled.value)
        // cachedFlag decides the first-time result: when set, the transaction gives token set, and
        // the unset view model on the next line gives tokenless.
        firstTime.cachedFlag = true
        assertEquals("token set", outcome(firstTime, transaction(null)))
        assertEquals("tokenless", outcome(VSCViewModel(card, params, client), transaction(null)))

        val repeat = VSCViewModel(card, null, client)
        assertEquals("Paying in one tap", repeat.repeatMessage.value)
        assertEquals("Secured by your bank", repeat.message1.value)
        assertEquals(false, repeat.vscEnabled.value)
        // For a repeat user, should_recache 1 gives tokenless, while 0 and a null transaction both
        // give re-cache failed.
        assertEquals("tokenless", outcome(repeat, transaction(1)))
        assertEquals("re-cache failed", outcome(VSCViewModel(card, null, client), transaction(0)))
        assertEquals("re-cache failed", outcome(VSCViewModel(card, null, client), null))
    }

    @Test
    fun aTransactionWithoutItsProviderPageIsNotShown() {
        val vm = VSCViewModel(card, params, client)
        // The transaction has no provider page data, so postTransactionDetails throws
        // NullPointerException, and transactionDetails must stay unset afterwards.
        val missing = runCatching { vm.postTransactionDetails(transaction(null)) }
        assertEquals(NullPointerException::class.java, missing.exceptionOrNull()!!.javaClass)
        assertNull(vm.transactionDetails.value)
    }
}

/*
 * Holds a card's VSC screen state and turns payment results into Event signals on LiveData.
 * Passing SingleClickParams sets the starting state: the VSC flag starts true and the repeat
 * message empty; without them the flag is false and the text comes from the card's vscInfo.
 * handleTransactionResponse chooses the token-set, tokenless or re-cache-failed signal, reading
 * cachedFlag, which must already be set.
 */
package app.vsc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import commons.livedata.Event
import f9.v.b.p
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.models.Response.MakePaymentTransaction
import payments.zomato.paymentkit.visasingleclick.models.SingleClickParams
import app.payment.core.vsc.VscEnrollmentClient as VSCClient

class VSCViewModel(
    private val card: ZCard,
    private val singleClickParams: SingleClickParams?,
    private val vscClient: VSCClient
) : ViewModel() {

    /**
     * With single-click params this is empty; otherwise it is the card's repeat message, or empty
     * if vscInfo, its transaction data or the message is null.
     */
    val repeatMessageData: MutableLiveData<String> = if (hasSingleClickParams()) {
        MutableLiveData<String>("")
    } else {
        MutableLiveData<String>(card.vscInfo?.vscTransactionData?.repeatMessage ?: "")
    }
    val repeatMessage: LiveData<String> = repeatMessageData

    val message1Data = MutableLiveData<String>(card.vscInfo?.vscTransactionData?.message1 ?: "")
    val message1: LiveData<String> = message1Data
    /**
     * Only a read-only reference is kept, so this class never changes the value after
     * construction.
     */
    val enablingMessage: LiveData<String> =
        MutableLiveData<String>(card.vscInfo?.vscTransactionData?.enablingMessage ?: "")

    val vscEnabledData: MutableLiveData<Boolean> = if (hasSingleClickParams()) {
        MutableLiveData<Boolean>(true)
    } else {
        MutableLiveData<Boolean>(false)
    }

    val vscEnabled: LiveData<Boolean> = vscEnabledData

    private val transactionDetailsData = MutableLiveData<Event<VSCTransactionDetails>>()
    val transactionDetails: LiveData<Event<VSCTransactionDetails>> = transactionDetailsData

    private val cardEventData = MutableLiveData<Event<ZCard?>>()
    val cardEvent: LiveData<Event<ZCard?>> = cardEventData

    private val tokenSetData: MutableLiveData<Event<Unit>> = MutableLiveData()
    val tokenSet: LiveData<Event<Unit>> = tokenSetData

    private val reCacheFailedData: MutableLiveData<Event<Unit>> = MutableLiveData()
    val reCacheFailed: LiveData<Event<Unit>> = reCacheFailedData

    private val tokenlessData: MutableLiveData<Event<Unit>> = MutableLiveData()
    val tokenless: LiveData<Event<Unit>> = tokenlessData

    private val messageData: MutableLiveData<Event<String?>> = MutableLiveData()
    val message: LiveData<Event<String?>> = messageData

    private val finishData: MutableLiveData<Event<Unit>> = MutableLiveData()
    val finish: LiveData<Event<Unit>> = finishData

    /**
     * Only true, together with single-click params, selects the token-set path; null and false
     * behave the same.
     */
    var cachedFlag: Boolean? = null

    /**
     * Example: params present and cachedFlag true posts tokenSet; params present and cachedFlag
     * null calls notifyCompleted. With no params, shouldReCache == 1 also calls notifyCompleted,
     * while any other value, or a null transaction or vscData, posts reCacheFailed.
     */
    fun handleTransactionResponse(transaction: MakePaymentTransaction?) {
        val tokenSet: Unit = Unit
        val needsReCaching = !hasSingleClickParams() &&
                transaction?.vscData?.shouldReCache == 1

        if (hasSingleClickParams() || needsReCaching) {
            if (hasSingleClickParams() && (cachedFlag == true)) {
                tokenSetData.value = Event<Unit>(tokenSet)
                p.trackPaymentEvent(
                    "SDKVSCFirstTimeTokenSet",
                    card.cardId.toString(),
                    transaction?.trackId
                )
            } else {
                notifyCompleted()
            }
        } else {
            reCacheFailedData.value = Event<Unit>(tokenSet)
        }
    }

    fun notifyCompleted() {
        tokenlessData.value = Event<Unit>(Unit)
    }

    fun hasSingleClickParams() = singleClickParams != null

    /**
     * The four !! operators throw if trackId, checkoutUrl, responseUrl or vscData is null, before
     * anything is posted.
     */
    fun postTransactionDetails(transaction: MakePaymentTransaction) {
        transactionDetailsData.value = Event<VSCTransactionDetails>(
            VSCTransactionDetails(
                transaction.trackId!!,
                transaction.checkoutUrl!!,
                transaction.responseUrl!!,
                transaction.vscData!!
            )
        )
    }
}

/*
 * Loads the bank list for one BankTypes value as soon as it is built, and exposes the outcome to
 * the screen as LiveData. fetchData marks the shared holder as loading, then enqueues the API
 * call, whose callback writes success or error into that same holder. BankResultObserver, attached
 * in init as a mediator source, turns each state into progress, request-done and row values.
 * selectBank publishes a BankSelection for the chosen bank.
 */
package app.bank.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.bank.list.adapter.BankListBuilder
import app.bank.list.adapter.BankListItem
import payments.banks.model.BankListResponse
import paykit.core.sdk.api.ApiClient
import app.network.ApiResponse
import app.payment.core.checkout.result.addIfNotBlank
import okhttp3.FormBody
import com.zomato.commons.network.Resource
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.banksv2.BankTypes

class BankViewModel(val bankType: BankTypes, app: Application) :
    AndroidViewModel(app) {

    val bankRepository = BankListBuilder(bankType, app.resources)

    val resultHolder: BankResultHolder = BankResultHolder()
    val bankResults: LiveData<Resource<ApiResponse<BankListResponse>>>

    val bankGroupsSource = MediatorLiveData<List<BankListItem>>()
    val bankGroups: LiveData<List<BankListItem>> = bankGroupsSource

    val selectionSource = MutableLiveData<BankSelection>()
    val selection: LiveData<BankSelection> = selectionSource

    val progressVisibleSource = MutableLiveData<Boolean>()
    val progressVisible: LiveData<Boolean> = progressVisibleSource

    val requestDoneSource = MutableLiveData<Boolean>()
    val requestDone: LiveData<Boolean> = requestDoneSource

    init {
        bankResults = resultHolder.resultLiveData
        // MediatorLiveData listens to its sources only while it is active, so rows are built only
        // while bankGroups has an active observer.
        bankGroupsSource.addSource(bankResults, BankResultObserver(this))
        fetchData()
    }

    fun fetchData() {
        val queryBuilder = FormBody.Builder()

        when (bankType) {
            BankTypes.BANKS -> {
                queryBuilder.addIfNotBlank("payment_method_type", "netbanking")
            }
            BankTypes.SIMPL -> {
                queryBuilder.addIfNotBlank("payment_method_type", "bank_transfer")
            }
        }

        val body = queryBuilder.build()
        // This is set before the enqueue, so the loading state always comes before any result that
        // the callback writes.
        resultHolder.resultData.value = Resource.loading()

        ApiClient.instance().getBanks(body).enqueue(BankResponseCallback(resultHolder))
    }

    fun selectBank(bank: ZBank) {
        val type =
            when (bankType) {
                BankTypes.BANKS -> "saved_bank"
                BankTypes.SIMPL -> "bank_transfer"
            }
        val selection = BankSelection(bank = bank, bankType = type)
        selectionSource.value = selection
    }
}

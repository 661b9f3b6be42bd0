package app.lanvozo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lanvozo.noneeligible.NoneEligibleItem
import app.lanvozo.noneeligible.NoneEligibleItemsBuilder
import app.ui.paymentoption.PaymentOption
import payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments.ExpandablePaymentOption

/**
 * The rows of a promo's none-eligible section ([itemsBuilder]): a tap on a row that opens (link a
 * wallet, add a UPI id) opens it or closes it; a tap on a method selects it ([selected]).
 */
class NoneEligibleViewModel(val itemsBuilder: NoneEligibleItemsBuilder) : ViewModel() {
    val mutableItems = MutableLiveData<List<NoneEligibleItem>>(itemsBuilder.buildItems())
    val items: LiveData<List<NoneEligibleItem>> = mutableItems

    private val mutableSelected = MutableLiveData<PaymentOption>()
    val selected: LiveData<PaymentOption> = mutableSelected

    fun isExpanded(option: ExpandablePaymentOption) = itemsBuilder.expandedOptionId == option.id.toString()

    fun onExpandToggled(option: ExpandablePaymentOption) {
        itemsBuilder.expandedOptionId = if (isExpanded(option)) null else option.id.toString()
        mutableItems.value = itemsBuilder.buildItems()
    }

    fun onOptionSelected(option: PaymentOption) {
        itemsBuilder.selectedOptionId = option.id.toString()
        mutableSelected.value = option
    }
}

/*
 * Builds a list from the "section" argument: NoneEligibleItemsBuilder turns the section into rows
 * for NoneEligibleViewModel, and the rows reach the adapter through the view model's items. A
 * RecyclerView created in code is the fragment's whole view. Row taps and expand or collapse
 * requests go back to the view model through one listener object. The fragment must be made
 * through newInstance so that the argument is present.
 */
package payments.zomato.paymentkit.lanvozo.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lanvozo.noneeligible.NoneEligibleAdapter
import app.lanvozo.noneeligible.NoneEligibleItemsBuilder
import app.lanvozo.viewmodel.NoneEligibleViewModel
import app.ui.expandable.ExpandablePaymentOptionViewHolder
import app.ui.paymentoption.PaymentOption
import app.ui.paymentoption.PaymentOptionViewHolder
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem
import payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments.ExpandablePaymentOption

/**
 * A promo's section of methods that the promo doesn't take (the section under "section"): its
 * method between dividers; one that links a wallet or adds a UPI id opens and closes on a tap.
 */
class NoneEligibleFragment : Fragment() {

    /** What the list's rows call on the page. */
    interface AdapterListener {
        /**
         * Supplies the click listener for plain option rows.
         */
        fun paymentOptionListener(): PaymentOptionViewHolder.PaymentOptionClickListener
        /**
         * Supplies the expand state and toggling for rows that open and close.
         */
        fun expandablePaymentOptionListener(): ExpandablePaymentOptionViewHolder.CardsState
    }

    /**
     * Assigned in onCreateView; the listener's callbacks read it only when a row calls them, and
     * rows exist only after that point.
     */
    lateinit var viewModel: NoneEligibleViewModel

    /**
     * This object is created along with the fragment, but it reads viewModel only inside its
     * callbacks, so it is safe to build before viewModel is assigned.
     */
    private val listener = object : AdapterListener {
        override fun paymentOptionListener() = object : PaymentOptionViewHolder.PaymentOptionClickListener {
            override fun onItemClick(view: View, item: PaymentOption?) {
                // A null item is ignored; any other item is passed to the view model as the
                // selected option.
                item?.let(viewModel::onOptionSelected)
            }

            override fun onRightIconClick(item: PaymentOption?) = Unit
        }

        override fun expandablePaymentOptionListener() = object : ExpandablePaymentOptionViewHolder.CardsState {
            // Whether a row is open is asked of, and changed in, the view model, so the row itself
            // holds no expand state.
            override fun isExpanded(option: ExpandablePaymentOption) = viewModel.isExpanded(option)
            override fun onToggled(option: ExpandablePaymentOption) = viewModel.onExpandToggled(option)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without arguments requireArguments throws IllegalStateException, and the cast throws if
        // "section" is missing or is not a SectionDataItem.
        val section = requireArguments().getSerializable("section") as SectionDataItem
        // The factory runs only when this fragment has no view model yet, so a retained model
        // keeps the section it was first built from.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NoneEligibleViewModel(NoneEligibleItemsBuilder(section, resources)) as T
        })[NoneEligibleViewModel::class.java]
        val adapter = NoneEligibleAdapter(listener)
        // The list is observed with the view's lifecycle, so a recreated view gets a fresh adapter
        // that still receives the latest items.
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The list is created in code with no layout file and returned as the fragment's view.
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(section: SectionDataItem) = NoneEligibleFragment().apply {
            // The section is stored as a Serializable argument, so a recreated fragment reads the
            // same section again.
            arguments = Bundle().apply { putSerializable("section", section) }
        }
    }
}

/*
 * Shows one bank list, chosen by the intent's bank type, and hands the tapped bank back to the
 * caller. BankViewModel does the fetching. Its progress, result status, grouped list and selection
 * are each observed here and drive the spinner, the error text, the list and the page's result.
 * The search box and a refreshed list both go through showBanks. Tapping a row reaches the view
 * model only through the click listeners that this class supplies as the adapter's
 * BankViewFactory. Selecting a bank is the only step that sets a result and ends the page.
 */
package payments.zomato.paymentkit.banksv2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bank.list.BankViewFactory
import app.bank.list.BankViewModel
import app.bank.list.adapter.BankListAdapter
import app.bank.list.adapter.BankListItem
import app.ui.header.HeaderViewHolder
import app.ui.imagedescription.ImageWithDescription
import app.ui.imagedescription.ImageWithDescriptionViewHolder
import app.ui.paymentoption.PaymentOption
import app.ui.paymentoption.PaymentOptionViewHolder
import com.zomato.commons.network.Resource
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.recyclerviewcomponents.paymentmethodoption.PaymentOptionType
import java.util.Locale

/**
 * The bank list page: the banks of the asked list (net banking or bank transfer) as BankViewModel
 * fetches them, a search box that filters them by name, and the chosen bank handed back as the
 * page's result under its list's type ("saved_bank" or "bank_transfer", the keys the payment
 * presenters read).
 */
class BanksActivity : AppCompatActivity(), BankViewFactory {

    /**
     * Assigned in onCreate before any observer, watcher or click listener is registered, since
     * each of them reads it.
     */
    private lateinit var viewModel: BankViewModel
    /**
     * Built when the activity is constructed, with this activity as its BankViewFactory, so rows
     * get their click listeners from the factory methods below.
     */
    private val adapter = BankListAdapter(this)
    /**
     * Holds the trimmed, lower-cased search text, and stays empty while nothing is searched. It is
     * kept in a field so that a refreshed grouped list still gets the current filter.
     */
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payments_activity_banks)
        setTitle(R.string.payments_bank_page_title)
        // A missing extra, or one that is not a BankTypes, falls back to BANKS (the net-banking
        // list).
        val bankType = intent.getSerializableExtra(EXTRA_BANK_TYPE) as? BankTypes ?: BankTypes.BANKS
        // The factory runs only when no BankViewModel exists yet for this activity, so a recreated
        // page keeps the model and the bank type it was first built with.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BankViewModel(bankType, application) as T
        })[BankViewModel::class.java]

        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val progress = findViewById<View>(R.id.progress)
        val error = findViewById<View>(R.id.error_text)
        // Tapping the error text fetches the list again.
        error.setOnClickListener { viewModel.fetchData() }
        viewModel.progressVisible.observe(this) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.bankResults.observe(this) {
            // The error text is visible only while the latest result's status is ERROR; any other
            // status hides it.
            error.visibility = if (it.status == Resource.Status.ERROR) View.VISIBLE else View.GONE
        }
        // Each new grouped list goes through showBanks, so an active search is filtered again
        // instead of being replaced by the full list.
        viewModel.bankGroups.observe(this) { showBanks() }
        viewModel.selection.observe(this) {
            // The bank goes into the result under the key held in the selection's bankType, so the
            // caller must read the bank under that same key.
            setResult(Activity.RESULT_OK, Intent().putExtra(it.bankType, it.bank))
            finish()
        }
        findViewById<EditText>(R.id.bank_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty query, so the full list comes back. For
                // example, "  My Bank " becomes "my bank".
                query = s?.toString()?.trim()?.lowercase(Locale.getDefault()).orEmpty()
                showBanks()
            }
        })
    }

    /** The whole list while nothing is searched, else the banks whose name holds the query. */
    private fun showBanks() {
        // With no query, the grouped list is shown exactly as the view model holds it, which may
        // still be null before the first fetch.
        if (query.isEmpty()) {
            adapter.submitList(viewModel.bankGroups.value)
            return
        }
        // Searching reads the raw response rather than the grouped list, so before any data
        // arrives filterBanks receives a null list.
        val response = viewModel.bankResults.value?.data?.data
        val matches = ArrayList<BankListItem>()
        // BANKS filters the net-banking banks as BANK options. SIMPL unwraps each transfer option,
        // drops any with a null bank, and filters the rest as BANK_TRANSFER options.
        when (viewModel.bankType) {
            BankTypes.BANKS -> viewModel.bankRepository.filterBanks(response?.banks, matches, query, PaymentOptionType.BANK)
            BankTypes.SIMPL -> viewModel.bankRepository.filterBanks(
                response?.bankTransferOptions?.mapNotNull { it.bank }, matches, query, PaymentOptionType.BANK_TRANSFER
            )
        }
        // filterBanks fills matches in place; if nothing matches, an empty list is shown.
        adapter.submitList(matches)
    }

    /**
     * A tap selects a bank only when the row's object is a ZBank; any other row is ignored.
     */
    override fun getOptionFactory() = object : PaymentOptionViewHolder.PaymentOptionClickListener {
        override fun onItemClick(view: View, item: PaymentOption?) {
            (item?.optionObject as? ZBank)?.let { viewModel.selectBank(it) }
        }

        // The right icon does nothing on this page.
        override fun onRightIconClick(item: PaymentOption?) = Unit
    }

    /**
     * Image rows select the same way, through their imageObject.
     */
    override fun getImageOptionFactory() = object : ImageWithDescriptionViewHolder.ImageWithDescriptionClickListener {
        override fun onItemClick(item: ImageWithDescription?) {
            (item?.imageObject as? ZBank)?.let { viewModel.selectBank(it) }
        }
    }

    /**
     * The header state has no members of its own.
     */
    override fun getHeaderFactory() = object : HeaderViewHolder.WalletsState {}

    companion object {
        const val EXTRA_BANK_TYPE = "bank_type"

        /**
         * BankTypes, an enum, travels as a Serializable extra and is read back in onCreate.
         */
        fun newIntent(context: Context, bankType: BankTypes): Intent =
            Intent(context, BanksActivity::class.java).putExtra(EXTRA_BANK_TYPE, bankType)
    }
}

/*
 * Shows the user's payment methods as section headers and method rows, rebuilt from the view
 * model's sections on each successful fetch and on each section toggle. The last response is kept
 * in shown and the closed section types in collapsed, so a toggle redraws the list without a new
 * request. In select mode a tap on a row packs its method into the result intent through
 * putSelection and finishes the page. A row's menu icon opens a popup whose item clicks go to the
 * card, UPI or bank menu listener. Consent to disabling single-click payments uses the card id
 * stored earlier in vscDisableCardId.
 */
package payments.zomato.paymentkit.paymentmethodsv2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bank.list.BankViewFactory
import app.payment.options.PaymentOptionsDependencies
import app.payment.ui.upi.UpiState
import app.ui.expandable.ExpandablePaymentOptionViewHolder
import app.ui.imageheader.ImageHeader
import app.ui.imageheader.ImageHeaderViewHolder
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.paymentmethods.model.data.PaymentMethodType
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments.ExpandablePaymentOption
import payments.zomato.paymentkit.wallets.ZWallet
import app.bank.list.adapter.BankListAdapter
import app.bank.list.adapter.BankListItem
import app.payment.options.BankRemoveMenuListener
import app.payment.options.OptionsMenuListener
import app.payment.options.UpiRemoveMenuListener
import app.payments.sections.SectionsResponse
import app.ui.header.HeaderViewHolder
import app.ui.header.PromoSubtextData
import app.ui.imagedescription.ImageWithDescription
import app.ui.imagedescription.ImageWithDescriptionViewHolder
import app.ui.paymentoption.PaymentOption
import app.ui.paymentoption.PaymentOptionViewHolder
import com.zomato.commons.network.Resource
import payments.zomato.molecules.consentbottomsheettype1.ConsentBottomSheetFragmentType1
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem
import payments.zomato.paymentkit.recyclerviewcomponents.paymentmethodoption.PaymentOptionType

/**
 * The payment options page: the user's payment methods as the backend lists them, section by
 * section (a header, then one row a method). A card's, a UPI id's or a bank's row has a menu: a
 * card's renames, deletes or disables its single-click payments; the others' remove the method.
 * The cards', UPI and banks' sections open and close as their states say (a tap on the title).
 * Opened to select ([PaymentOptionsPageTypes.SELECT]), a tap on a method ends the page with it as
 * the result, under the key of its kind ("saved_card", "saved_bank", "upi_data", ...).
 */
class PaymentOptionsActivity : AppCompatActivity(), BankViewFactory, ConsentBottomSheetFragmentType1.Listener,
    PaymentOptionsDependencies {

    /**
     * Set in onCreate; reading it before then, including through getController, throws because it
     * is lateinit.
     */
    private lateinit var controller: PaymentOptionsController
    private val adapter = BankListAdapter(this)

    /** The card whose single-click payments the user asked to disable (set before the consent sheet opens). */
    var vscDisableCardId: Int? = null

    /**
     * The view model comes from ViewModelProvider, so it survives recreation and its init fetch
     * runs only once. The LiveData replays its last value to the new observer. The activity's own
     * collapsed and shown are reset on recreation, so every section opens again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payments_activity_payment_options)
        setTitle(R.string.payments_manage_payment_methods_title)
        controller = PaymentOptionsController(ViewModelProvider(this)[PaymentOptionsViewModel::class.java])
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val progress = findViewById<View>(R.id.progress)
        val error = findViewById<View>(R.id.error_text)
        error.setOnClickListener { controller.viewModel.fetchSections() }
        // Only SUCCESS replaces the list; LOADING and ERROR change only the progress and error
        // views and leave the rows already shown.
        controller.viewModel.sections.observe(this) {
            progress.visibility = if (it.status == Resource.Status.LOADING) View.VISIBLE else View.GONE
            error.visibility = if (it.status == Resource.Status.ERROR) View.VISIBLE else View.GONE
            if (it.status == Resource.Status.SUCCESS) adapter.submitList(buildItems(it.data))
        }
    }

    /**
     * The response the list was last built from, which a toggle rebuilds from; while it is null
     * the rebuilt list is empty.
     */
    private var shown: SectionsResponse? = null
    /**
     * Section types the user has closed. It starts empty, so every expandable section starts open.
     */
    private val collapsed = HashSet<String>()

    /** A section that opens and closes: the cards', UPI or banks' (its rows show while it is open). */
    private inner class SectionState(val type: String) : UpiState, ImageHeaderViewHolder.ImageHeaderClickListener {
        // Openness is kept per type, not per section, so sections of the same type open and close
        // together.
        override fun isExpanded(option: ExpandablePaymentOption) = type !in collapsed

        override fun onToggled(option: ExpandablePaymentOption) {
            // remove returns true only if the type was closed, which reopens it; otherwise the
            // type is added and the section closes.
            if (!collapsed.remove(type)) collapsed.add(type)
            adapter.submitList(buildItems(shown))
        }

        // The header's id and title play no part in toggling; only this state's type does.
        override fun onItemClick(item: ImageHeader?) = onToggled(ExpandablePaymentOption(item?.id ?: 0L, type = type))
    }

    private val cardsModule = SectionState("card")
    private val upiModule = SectionState("upi")
    private val banksModule = SectionState("netbanking")

    /**
     * The three section states are created once with the activity, so every caller shares the same
     * open or closed flags.
     */
    override fun getCardsModule(): ImageHeaderViewHolder.ImageHeaderClickListener = cardsModule
    override fun getUpiModule(): UpiState = upiModule
    override fun getBanksModule(): ExpandablePaymentOptionViewHolder.CardsState = banksModule
    /**
     * Each call returns a new, stateless listener object.
     */
    override fun getWalletsModule(): HeaderViewHolder.WalletsState = getHeaderFactory()
    override fun getBankTransferModule(): PaymentOptionViewHolder.PaymentOptionClickListener = getOptionFactory()

    /**
     * Only "card", "upi" and "netbanking" get a state; buildItems gives every other type a plain,
     * always-open header.
     */
    override fun getExpandableState(option: ExpandablePaymentOption): ExpandablePaymentOptionViewHolder.CardsState? =
        when (option.type) {
            "card" -> cardsModule
            "upi" -> upiModule
            "netbanking" -> banksModule
            else -> null
        }

    /**
     * A section's type comes from its first item, and a card there makes the type "card" whatever
     * its type field says. For example, sections [cards, upi, wallets] with "upi" closed give:
     * expandable header -1 with its cards, then expandable header -2 with no rows, then plain
     * header -3 with its wallet rows. An empty or missing data list gives a plain header with no
     * rows.
     */
    private fun buildItems(response: SectionsResponse?): List<BankListItem> {
        shown = response
        val items = ArrayList<BankListItem>()
        response?.sections?.forEachIndexed { index, section ->
            val sectionType = section.data?.firstOrNull()?.paymentMethodObject?.let { if (it.card != null) "card" else it.type }
            val state = sectionType?.let { getExpandableState(ExpandablePaymentOption(0L, type = it)) }
            if (state == null) {
                // Header ids are -1 - index (-1, -2, -3, ...), so each section's header gets its
                // own id.
                items.add(BankListItem.HeaderItem(PromoSubtextData(-1L - index, section.title.orEmpty())))
            } else {
                val header = ExpandablePaymentOption(-1L - index, section.title, sectionType)
                items.add(BankListItem.ExpandableItem(header.copy(isExpanded = state.isExpanded(header))))
                // A closed section adds only its header and skips its rows.
                if (!state.isExpanded(header)) return@forEachIndexed
            }
            section.data?.forEach { item ->
                val method = item.paymentMethodObject ?: return@forEach
                val type = when (method.type) {
                    "card" -> PaymentOptionType.CARD
                    "netbanking" -> PaymentOptionType.BANK
                    "bank_transfer" -> PaymentOptionType.BANK_TRANSFER
                    else -> PaymentOptionType.PAYMENT_METHOD_OBJECT
                }
                // Only UPI ids, items with a card, banks and bank transfers get the three-dots
                // icon; other rows pass null and show none. A row is marked enabled only when its
                // status is exactly 1; a null status counts as not enabled.
                val removable = method.type == "upi" || method.card != null ||
                    type == PaymentOptionType.BANK || type == PaymentOptionType.BANK_TRANSFER
                items.add(
                    BankListItem.BankOptionItem(
                        PaymentOption(
                            method.id, method.imageUrl, method.displayText, method.subtitle, method.subtitleColor,
                            method.description, method.descriptionColor,
                            if (removable) getString(R.string.renamediconfont_three_dots_vertical) else null,
                            method.status == 1, type, false, item.action, method
                        )
                    )
                )
            }
        }
        return items
    }

    /**
     * Each call builds a new listener; it holds no state of its own.
     */
    override fun getOptionFactory() = object : PaymentOptionViewHolder.PaymentOptionClickListener {
        /** Selecting, a tap on a method ends the page with it. */
        override fun onItemClick(view: View, item: PaymentOption?) {
            val method = item?.optionObject as? SectionDataItem.PaymentMethodObject ?: return
            // A missing extra reads as null, so unless the page was opened with SELECT a tap does
            // nothing.
            if (intent.getSerializableExtra("page_option_page_type") != PaymentOptionsPageTypes.SELECT) return
            setResult(Activity.RESULT_OK, Intent().apply { putSelection(this, method) })
            finish()
        }

        /** The row's menu: a card's (rename, delete, disable single-click), else remove the UPI id or the bank. */
        override fun onRightIconClick(item: PaymentOption?) {
            item ?: return
            // The popup is anchored to the whole list, not to the tapped row.
            val anchor = findViewById<RecyclerView>(R.id.recycler_view)
            val menu = PopupMenu(this@PaymentOptionsActivity, anchor)
            val card = (item.optionObject as? SectionDataItem.PaymentMethodObject)?.card
            // The card menu needs both the CARD type and a card object. A CARD row without a card
            // falls through to the bank menu.
            if (item.optionType == PaymentOptionType.CARD && card != null) {
                menu.menuInflater.inflate(R.menu.payments_card_option_menu, menu.menu)
                // The disable-single-click entry shows only for cards that carry single-click
                // info.
                menu.menu.findItem(R.id.payments_action_disble_single_click).isVisible = card.vscInfo != null
                menu.setOnMenuItemClickListener(OptionsMenuListener(this@PaymentOptionsActivity, card, item))
            } else if (item.optionType == PaymentOptionType.PAYMENT_METHOD_OBJECT) {
                menu.menuInflater.inflate(R.menu.payments_upi_option_menu, menu.menu)
                menu.setOnMenuItemClickListener(UpiRemoveMenuListener(this@PaymentOptionsActivity, item))
            } else {
                menu.menuInflater.inflate(R.menu.payments_bank_option_menu, menu.menu)
                menu.setOnMenuItemClickListener(BankRemoveMenuListener(this@PaymentOptionsActivity, item))
            }
            menu.show()
        }
    }

    /** A renamed card (request 6) lists the methods again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) controller.viewModel.fetchSections()
    }

    /** The user agreed, on the consent sheet, to disable the card's single-click payments. */
    override fun onConsentGiven() {
        // Does nothing if no card id was stored before the sheet opened.
        vscDisableCardId?.let { controller.viewModel.disableSingleClick(it) }
    }

    override fun getImageOptionFactory() = object : ImageWithDescriptionViewHolder.ImageWithDescriptionClickListener {
        // Taps on image rows are ignored.
        override fun onItemClick(item: ImageWithDescription?) = Unit
    }

    /**
     * A WalletsState that only has the interface's defaults.
     */
    override fun getHeaderFactory() = object : HeaderViewHolder.WalletsState {}

    /** The method under the key of its kind, as the checkout and the payment client read it. */
    private fun putSelection(result: Intent, method: SectionDataItem.PaymentMethodObject) {
        // toInt keeps the low 32 bits of the Long id, so an id outside the Int range comes out as
        // a different number.
        val id = method.id.toInt()
        val card = method.card
        // Order matters: a method with a card is returned as "saved_card" whatever its type. Only
        // methods that match none of the branches become "generic_payment_method".
        when {
            card != null -> result.putExtra("saved_card", card)
            method.type == PaymentMethodType.BANK || method.type == PaymentMethodType.BANK_TRANSFER -> result.putExtra(
                if (method.type == PaymentMethodType.BANK) "saved_bank" else "bank_transfer",
                ZBank(id, method.displayText, method.imageUrl, method.subtitle, method.subtitleColor, method.description,
                    method.descriptionColor, method.status)
            )
            method.type == "upi" -> result.putExtra("upi_data", ZUpi(id, method.displayText, method.imageUrl, method.subtitle,
                method.subtitleColor, method.description, method.descriptionColor, method.status))
            method.type == "wallet" -> result.putExtra("linked_wallet", ZWallet(id, "wallet", displayText = method.displayText,
                walletImage = method.imageUrl, subtitle = method.subtitle, description = method.description, status = method.status))
            else -> result.putExtra("generic_payment_method", Subtype(method.type, method.displayText, method.imageUrl,
                method.subtitle, method.subtitleColor, method.description, method.descriptionColor, method.status))
        }
    }

    companion object {
        /** The request code under which a checkout opens this page to pick a method. */
        const val REQUEST_CODE = 1709

        /**
         * Lets Java callers reach the controller as a static call.
         */
        @JvmStatic
        fun getController(activity: PaymentOptionsActivity): PaymentOptionsController = activity.controller
    }
}

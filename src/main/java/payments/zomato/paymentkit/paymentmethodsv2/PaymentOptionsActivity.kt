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
 */
class PaymentOptionsActivity : AppCompatActivity(), BankViewFactory, ConsentBottomSheetFragmentType1.Listener {

    private lateinit var controller: PaymentOptionsController
    private val adapter = BankListAdapter(this)

    /** The card whose single-click payments the user asked to disable (set before the consent sheet opens). */
    var vscDisableCardId: Int? = null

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
        controller.viewModel.sections.observe(this) {
            progress.visibility = if (it.status == Resource.Status.LOADING) View.VISIBLE else View.GONE
            error.visibility = if (it.status == Resource.Status.ERROR) View.VISIBLE else View.GONE
            if (it.status == Resource.Status.SUCCESS) adapter.submitList(buildItems(it.data))
        }
    }

    private fun buildItems(response: SectionsResponse?): List<BankListItem> {
        val items = ArrayList<BankListItem>()
        response?.sections?.forEachIndexed { index, section ->
            items.add(BankListItem.HeaderItem(PromoSubtextData(-1L - index, section.title.orEmpty())))
            section.data?.forEach { item ->
                val method = item.paymentMethodObject ?: return@forEach
                val type = when (method.type) {
                    "card" -> PaymentOptionType.CARD
                    "netbanking" -> PaymentOptionType.BANK
                    "bank_transfer" -> PaymentOptionType.BANK_TRANSFER
                    else -> PaymentOptionType.PAYMENT_METHOD_OBJECT
                }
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

    override fun getOptionFactory() = object : PaymentOptionViewHolder.PaymentOptionClickListener {
        override fun onItemClick(view: View, item: PaymentOption?) = Unit

        /** The row's menu: a card's (rename, delete, disable single-click), else remove the UPI id or the bank. */
        override fun onRightIconClick(item: PaymentOption?) {
            item ?: return
            val anchor = findViewById<RecyclerView>(R.id.recycler_view)
            val menu = PopupMenu(this@PaymentOptionsActivity, anchor)
            val card = (item.optionObject as? SectionDataItem.PaymentMethodObject)?.card
            if (item.optionType == PaymentOptionType.CARD && card != null) {
                menu.menuInflater.inflate(R.menu.payments_card_option_menu, menu.menu)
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
        vscDisableCardId?.let { controller.viewModel.disableSingleClick(it) }
    }

    override fun getImageOptionFactory() = object : ImageWithDescriptionViewHolder.ImageWithDescriptionClickListener {
        override fun onItemClick(item: ImageWithDescription?) = Unit
    }

    override fun getHeaderFactory() = object : HeaderViewHolder.WalletsState {}

    companion object {
        @JvmStatic
        fun getController(activity: PaymentOptionsActivity): PaymentOptionsController = activity.controller
    }
}

/*
 * Shows a bottom sheet that lists several saved payment options eligible for a promo and returns
 * the chosen card to the hosting activity. onCreate reads the request and response from the
 * page_data bundle. The sheet is sized once the view is laid out, and onActivityCreated then
 * builds the view model from that data and wires the list, title and cross icon. Clicks go to the
 * view model, and its promoEvents come back here to either return a card or start card addition
 * with request code 7. onActivityResult converts a newly added card and returns it in the same
 * way, while cancelling or tapping the cross finishes the activity.
 */
package payments.zomato.paymentkit.promoforward.views

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import f9.v.b.p

import payments.zomato.baseui.atoms.textviews.PaymentsTextView
import payments.zomato.paymentkit.R
import app.payment.options.promo.PromoAction
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.cards.addcard.ZomatoAddCardActivity
import payments.zomato.paymentkit.cards.request.ZomatoCard
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype
import payments.zomato.paymentkit.paymentmethodsv2.Utils.Actions
import payments.zomato.paymentkit.paymentmethodsv2.response.BottomSheetData
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem
import payments.zomato.paymentkit.paymentszomato.model.PromoBasedPaymentMethodRequest
import payments.zomato.paymentkit.promoforward.models.PromoBasedPaymentMethodsResponse
import payments.zomato.paymentkit.promoforward.recyclerview.adapter.EligibleListAdapter
import app.lanvozo.viewmodel.PromoBottomSheetViewModel
import app.ui.paymentoption.PaymentOption
import app.ui.paymentoption.PaymentOptionViewHolder
import payments.zomato.paymentkit.utils.CardConverter
import commons.livedata.EventObserver as LambdaObserver
import payments.zomato.paymentkit.utils.ViewModelFactory
import payments.zomato.ui.android.iconFonts.IconFontTextView

class MultipleEligibleFragment : BottomSheetDialogFragment() {

    /**
     * Must be set from the arguments in onCreate before an add-card event reads its promoData.
     */
    private lateinit var promoRequest: PromoBasedPaymentMethodRequest
    private lateinit var viewModel: PromoBottomSheetViewModel
    /**
     * Both stay null when the fragment has no arguments, and they are handed to the view model as
     * they are.
     */
    private var bottomSheetData: BottomSheetData? = null
    private var sectionItems: List<SectionDataItem>? = null

    private lateinit var title: PaymentsTextView
    private lateinit var crossIcon: IconFontTextView
    private lateinit var multipleEligibleRecyclerView: RecyclerView

    /**
     * Back or an outside tap takes the same path as the cross icon, so every dismissal logs the
     * same event and closes the host.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismissSheet()
    }

    /**
     * No result is set here, so the host activity finishes with Android's default RESULT_CANCELED.
     */
    private fun dismissSheet() {
        p.trackPaymentEvent("SDKPromoPageBottomSheetDismissed", null, null, null, null)
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // page_data and both keys must be present with these types, because the non-null casts
            // throw otherwise.
            val bundle = it.getBundle("page_data") as Bundle
            promoRequest =
                bundle.getSerializable("promo_based_payment_method_request") as PromoBasedPaymentMethodRequest
            val response =
                bundle.getSerializable("multiple_eligible_data") as PromoBasedPaymentMethodsResponse

            bottomSheetData = response.bottomSheetDisplayData
            sectionItems = response.multipleEligibleData
        }

        p.trackPaymentEvent("SDKPromoPageBottomSheetImpression", "select", null, null, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.payments_multiple_eligible_frament, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred until the view is attached, so view.parent is the sheet container that
        // BottomSheetBehavior is read from. On a 2000 px tall screen with no ratio, peek and
        // height become 1500 px.
        view.post {
            p.hideKeyboard(activity)
            // Sheet height is a share of the screen height, 0.75 unless the response gives a ratio
            val ratio = bottomSheetData?.heightRatio ?: 0.75
            val bottomSheetDesiredHeight = (resources.displayMetrics.heightPixels * ratio).toInt()
            val bottomSheet = view.parent as View
            val behavior = BottomSheetBehavior.from(bottomSheet)
            if (behavior != null) {
                behavior.setPeekHeight(
                    bottomSheetDesiredHeight
                )
            }
            // The content height is pinned to the same value as the peek, so the sheet opens fully
            // at that height; layoutParams is only reassigned when the height differs.
            val layoutParams = view.layoutParams
            layoutParams?.let {
                if (it.height != bottomSheetDesiredHeight) {
                    it.height = bottomSheetDesiredHeight
                    view.layoutParams = it
                }
            }
        }

        // These views are found here so that they exist before onActivityCreated wires them.
        title = view.findViewById(R.id.title)
        crossIcon = view.findViewById(R.id.cross_icon)
        multipleEligibleRecyclerView = view.findViewById(R.id.multiple_eligible_rv)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The factory only runs when no view model exists yet for this fragment, so it uses the
        // sectionItems and bottomSheetData read in onCreate.
        viewModel = ViewModelProvider(this,
            ViewModelFactory {
                PromoBottomSheetViewModel(
                    sectionItems,
                    bottomSheetData,
                    requireActivity().application
                )
            }
        )[PromoBottomSheetViewModel::class.java]

        // A row tap and a right-icon tap both send the option to the same view model handler, and
        // null options are ignored.
        val adapter = EligibleListAdapter(object : EligibleAdapterProvider {
            override val adapter: PaymentOptionViewHolder.PaymentOptionClickListener =
                object : PaymentOptionViewHolder.PaymentOptionClickListener {

                    override fun onItemClick(view: View, paymentOption: PaymentOption?) {
                        paymentOption?.let(viewModel::onPromoItemClicked)
                    }

                    override fun onRightIconClick(paymentOption: PaymentOption?) {
                        paymentOption?.let(viewModel::onPromoItemClicked)

                    }

                }

        })

        multipleEligibleRecyclerView.adapter = adapter
        crossIcon.setOnClickListener {
            dismissSheet()
        }

        viewModel.title.observe(viewLifecycleOwner, Observer<Any?> { t ->
            title.text = t as String?
        })

        // Every new list from the view model replaces the adapter's items through
        // EligibleListObserver.
        viewModel.items.observe(viewLifecycleOwner, EligibleListObserver(adapter))

        viewModel.promoEvents.observe(viewLifecycleOwner, LambdaObserver { promoEventModel: PromoAction ->
            // select: return the chosen saved card, add card: open card addition
            when (promoEventModel.event.ordinal) {
                Actions.ADD_CARD.ordinal -> {
                    promoEventModel.data.let {
                        // data must be a PaymentOption whose optionObject is a Subtype, otherwise
                        // these casts throw.
                        val option = (it as PaymentOption)
                        val addCardIntent = Intent(activity, ZomatoAddCardActivity::class.java)
                        addCardIntent.putExtra(
                            "subtype",
                            option.optionObject as Subtype
                        )
                        addCardIntent.putExtra(
                            "source",
                            "promo_wall"
                        )
                        addCardIntent.putExtra(
                            "promo_data",
                            promoRequest.promoData
                        )
                        p.trackPaymentEvent("SDKPaymentOptionsOpenCardAddition", null, null, null, null)
                        // Request code 7 is the only one onActivityResult handles.
                        startActivityForResult(addCardIntent, 7)
                    }
                }
                Actions.SELECT.ordinal -> {
                    with(Intent()) {
                        val promoModel = promoEventModel.data as PaymentOption
                        // The key saved_card is also used by onActivityResult, so the host reads a
                        // picked card and a newly added card alike.
                        putExtra("saved_card", promoModel.optionObject as ZCard?)
                        p.trackPaymentEvent(
                            "SDKPaymentOptionsSelected",
                            (promoModel.optionObject as ZCard?)?.cardId.toString(),
                            "card",
                            null,
                            null
                        )
                        activity?.setResult(Activity.RESULT_OK, this)
                        activity?.finish()
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled card addition, leaves the sheet open.
        if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                val zomatoCard =
                    data?.extras?.getSerializable("card") as ZomatoCard
                val benefit = CardConverter.toZCard(zomatoCard)
                // When the conversion yields null, nothing is returned and the sheet stays open.
                benefit?.let { it ->
                    val intent = Intent()
                    intent.putExtra("saved_card", it)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Casts each emitted value to a list and passes it to the adapter, so a null value reaches
     * setItems as null.
     */
    private class EligibleListObserver internal constructor(private val adapter: EligibleListAdapter) :
        Observer<Any?> {
        override fun onChanged(it: Any?) {
            @Suppress("UNCHECKED_CAST")
            adapter.setItems(it as List<Nothing>?)
        }
    }

    companion object {
    }

    /**
     * Lets EligibleListAdapter get the click listener that forwards taps to the view model.
     */
    interface EligibleAdapterProvider {
        val adapter: PaymentOptionViewHolder.PaymentOptionClickListener
    }
}

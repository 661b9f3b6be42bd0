/*
 * Shows the nutrition cart as a bottom sheet and wires its views to NutritionCartViewModelImpl.
 * onViewCreated builds a one-column grid list with four row renderers and two decorations, and
 * hooks the overlay's retry, the clear button and the cart button to the view model. It then
 * observes four LiveData streams and launches one collector per channel in viewScope, and only
 * then calls loadPage. The pages it opens answer through onActivityResult, which hands every
 * result to the view model. viewScope is rebuilt in each onViewCreated and cancelled in
 * onDestroyView, so channel collection lasts only as long as the view.
 */
package com.zomato.library.nutrition.pages.cart.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.nutrition.cart.view.BgColorProvider
import app.nutrition.cart.view.CartButtonObserver
import app.nutrition.cart.view.CartHeaderObserver
import app.nutrition.cart.view.CartItemsObserver
import app.nutrition.cart.view.CartViewModelFactory
import app.nutrition.cart.view.OverlayObserver
import app.nutrition.cart.view.SpacingProvider
import app.nutrition.cart.view.SpanLookupProvider
import app.uikit.decoration.ItemDecorationWrapper
import com.application.zomato.login.ZomatoActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.library.zomato.ordering.basePaymentHelper.PaymentProcessStepData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartViewModelImpl
import com.zomato.library.nutrition.views.billSection.NutritionBillSectionRenderer
import com.zomato.library.nutrition.views.cartItem.NutritionCartItemView
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.checkbox.ZCheckboxSnippet
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.snippets.GenericCartButton
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import menucart.deliveryinstruction.CartHeaderRenderer
import menucart.rv.binders.CartTipBinder
import java.lang.ref.WeakReference

/**
 * The nutrition store's cart sheet (opened by the store page's cart button): the header, a row per
 * product with its stepper, the bill, and the cart button that takes the user's next step up to
 * placing and paying the order. NutritionCartViewModelImpl drives it.
 */
class NutritionCartBottomSheet : BottomSheetDialogFragment() {

    /** The sheet's rows' and taps' interactions, on the view model. */
    private val interaction by lazy { NutritionCartInteractionImpl(WeakReference(requireContext()), viewModel) }
    /**
     * Built lazily from interaction, which reads the lateinit viewModel. Touching it before
     * onViewCreated assigns viewModel therefore throws UninitializedPropertyAccessException.
     */
    private val rowsAdapter by lazy {
        UniversalAdapter(listOf(NutritionCartItemView.Renderer(interaction), NutritionBillSectionRenderer(interaction),
            CartTipBinder(interaction), ZCheckboxSnippet.Renderer(interaction)))
    }
    /**
     * These are Lazy objects rather than delegates, so callers read .value. The first read looks
     * the header view up with requireView(), which only works while the view exists.
     */
    val locationInfoAdapter = lazy { CartHeaderRenderer(requireView().findViewById(R.id.locationInfo)) }
    val deliveryInfoAdapter = lazy { CartHeaderRenderer(requireView().findViewById(R.id.deliveryInfo)) }
    /**
     * Assigned only in onViewCreated; the private setter keeps other classes from replacing it.
     */
    lateinit var viewModel: NutritionCartViewModelImpl
        private set

    /** The view's collectors of the view model's channels; cancelled with the view. */
    private var viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Lets the observers and providers, which are handed this sheet, reach the rows.
     */
    fun getItemsAdapter(): UniversalAdapter = rowsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_nutrition_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh scope is made each time because onDestroyView cancelled the last one, and a
        // cancelled scope launches nothing.
        viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Keyed on this fragment, so a recreated view gets the same view model instance back.
        viewModel = ViewModelProvider(this, CartViewModelFactory(this))[NutritionCartViewModelImpl::class.java]
        view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).apply {
            // The span count is 1; SpanLookupProvider decides how much of the row each item takes.
            layoutManager = SpanLayoutConfigGridLayoutManager(context, SpanLookupProvider(this@NutritionCartBottomSheet), 1)
            adapter = rowsAdapter
            addItemDecoration(MenuSpacingDecoration(SpacingProvider(this@NutritionCartBottomSheet)))
            addItemDecoration(ItemDecorationWrapper(BgColorProvider(this@NutritionCartBottomSheet)))
        }
        @Suppress("UNCHECKED_CAST")
        (view.findViewById<View>(R.id.overlay) as NitroOverlay<NitroOverlayData>).setOnRetryListener(object : NitroOverlay.OnRetryListener<NitroOverlayData> {
            override fun onRetry(offlineData: NitroOverlayData) = viewModel.onRetry()
        })
        // Clearing asks first: "Clear" hands its action on (the cart is emptied), "Cancel" none.
        view.findViewById<View>(R.id.clearCart).setOnClickListener {
            AlertDialog.Builder(requireContext()).setTitle(R.string.nutrition_clear_cart_prompt)
                .setPositiveButton(R.string.nutrition_clear_cart) { _, _ -> interaction.actionListener?.onAction(ActionItemData("clear_cart")) }
                .setNegativeButton(R.string.nutrition_cancel) { _, _ -> interaction.defaultActionListener?.onAction(null) }
                .show()
        }
        // Both taps go straight to the view model. The sheet itself reacts only to what the view
        // model later sends back.
        view.findViewById<GenericCartButton>(R.id.genericCartButton).listener = object : GenericCartButton.Listener {
            override fun onCheckoutClicked() = viewModel.onPlaceOrderClick()
            override fun onPaymentMethodClicked() = viewModel.onPaymentMethodClick()
        }

        // Each observer is given the sheet so it can reach the adapters and views.
        // viewLifecycleOwner detaches them when the view is destroyed.
        viewModel.headerData.observe(viewLifecycleOwner, CartHeaderObserver<Unit>(this))
        viewModel.itemsData.observe(viewLifecycleOwner, CartItemsObserver<Unit>(this))
        viewModel.cartButtonData.observe(viewLifecycleOwner, CartButtonObserver<Unit>(this))
        viewModel.overlayData.observe(viewLifecycleOwner, OverlayObserver<Unit>(this))
        // Each channel gets its own launch because consumeEach suspends until the channel closes
        // or the scope is cancelled. Under the SupervisorJob, a failing collector does not cancel
        // the others.
        viewScope.launch { viewModel.checkoutFlow.consumeEach { dismissAllowingStateLoss() } }
        viewScope.launch { viewModel.paymentStepFlow.consumeEach { showPaymentStep(it) } }
        viewScope.launch {
            // Each element is an intent and request-code pair; the page's answer comes back
            // through onActivityResult.
            viewModel.paymentResultFlow.consumeEach { (intent, requestCode) -> startActivityForResult(intent, requestCode) }
        }
        // An overlay event rebinds every row.
        viewScope.launch { viewModel.overlayEventFlow.consumeEach { rowsAdapter.notifyDataSetChanged() } }
        // Both channels lead to openUserStep. That method chooses the page from the cart button's
        // current nextActionType, not from the event itself.
        viewScope.launch { viewModel.resultFlow.consumeEach { (bundle, requestCode) -> openUserStep(bundle, requestCode) } }
        viewScope.launch { viewModel.navigationFlow.consumeEach { (bundle, requestCode) -> openUserStep(bundle, requestCode) } }
        // Called last so that every observer and collector is in place before the first data
        // arrives.
        viewModel.loadPage()
    }

    /** The user's step the button asked for: the phone's verification, with the name for a new user's details (answered under [requestCode]), or the address search for where to deliver (answered as 111). */
    private fun openUserStep(bundle: Bundle, requestCode: Int) {
        // Nothing opens when the cart button has no data yet or names another action. For example,
        // SELECT_ADDRESS opens the address search under 111 whatever requestCode was passed.
        when (viewModel.cartButtonData.value?.nextActionType) {
            NextActionType.ADD_PHONE -> startActivityForResult(ZomatoActivity.createVerifyPhoneIntent(requireContext()).putExtras(bundle), requestCode)
            // Same verification intent, plus delivery_alias taken from the bundle's "name" (an
            // empty string when it is absent).
            NextActionType.OPEN_NEW_USER_FLOW -> startActivityForResult(ZomatoActivity.createVerifyPhoneIntent(requireContext()).putExtras(bundle)
                .putExtra("delivery_alias", bundle.getString("name").orEmpty()), requestCode)
            NextActionType.ADD_ADDRESS, NextActionType.SELECT_ADDRESS -> startActivityForResult(
                Intent(requireContext(), LocationSearchActivity::class.java).putExtra("config", LocationSearchActivityStarterConfig(
                    isOrderFlow = true, source = LocationSearchSource.NUTRITION_CART, isAddressFlow = true, resultType = ResultType.EXTERNAL,
                    needAddressModel = true)), 111)
            else -> {}
        }
    }

    /** The payment's step under the list: processing, placed, paid (the order's id) or why it failed. */
    private fun showPaymentStep(step: PaymentProcessStepData) {
        // Used as an expression with no else branch, so the compiler requires a branch for every
        // step type.
        val text = when (step) {
            is PaymentProcessStepData.Processing -> step.text?.text ?: getString(R.string.nutrition_payment_processing)
            is PaymentProcessStepData.PlaceOrderSuccess -> getString(R.string.nutrition_payment_processing)
            is PaymentProcessStepData.PaymentSuccess -> getString(R.string.nutrition_order_placed, step.data?.getOrderID())
            is PaymentProcessStepData.PaymentFailure -> step.failureData.getMessage() ?: getString(R.string.nutrition_payment_failed)
            PaymentProcessStepData.Cancel -> getString(R.string.nutrition_payment_failed)
        }
        // The safe call skips the update once the view is gone. The label is made visible here and
        // is never hidden again in this class.
        view?.findViewById<TextView>(R.id.paymentStep)?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Cancelled before super so the channel collectors stop before the view is torn down.
        viewScope.cancel()
        super.onDestroyView()
    }

    @Deprecated("The kit's pages answer through activity results")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, including the address search's 111 and the request codes that
        // came from the channels.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The tag the sheet is shown and found under in the fragment manager.
         */
        const val TAG = "NutritionCartBottomSheet"

        fun newInstance() = NutritionCartBottomSheet()
    }
}

package com.library.zomato.ordering.menucart.views

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.payments.kit.PaymentsKitHelper
import app.library.modules.ordering.menucart.gold.actions.GoldActionHandler
import app.menucart.listeners.CartBgColorProvider
import app.menucart.listeners.CartButtonListener
import app.menucart.listeners.CartButtonObserver
import app.menucart.listeners.CartDessertClickListener
import app.menucart.listeners.CartInstructionListener
import app.menucart.listeners.CartNextActionObserver
import app.menucart.listeners.CartScheduleObserver
import app.menucart.listeners.LocationObserver
import app.menucart.listeners.NonAvailableItemsDialogListener
import app.main.base.ordering.cart.CancelDialogConfig
import app.ordering.cart.checkout.views.OrderPlacingView
import app.ordering.share.OrderUtils
import app.payments.checkout.PaymentSdkClient
import app.ui.kit.lib.snippets.interactions.gold.listeners.GoldPlanListener
import app.uikit.decoration.ItemDecorationWrapper
import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.repo.CartMode
import com.library.zomato.ordering.menucart.repo.OrderStates
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.library.zomato.ordering.menucart.viewmodels.CartFragmentViewModel

import com.library.zomato.ordering.menucart.views.cart.CartRenderers
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import commons.livedata.EventObserver
import menucart.deliveryinstruction.SpecialInstructionsViewHolder
import lib.commons.ui.widgets.services.ServiceProvider
import lib.order.client.core.menucart.shared.CartSharedModel

/**
 * The cart page: the cart that the menu filled, priced by the backend (its rows in the answer's
 * section order), the location row, and the checkout button with the step the user's state asks
 * for. It is hosted by the menu's activity, which hands it the shared cart (and the payment kit's
 * client) as services; it hears the view model's events and shows them (dialogs, the next step's
 * page through its host, the placed order handed to order tracking).
 */
class CartFragment : BaseMenuCartFragment(), GoldPlanBottomSheetFragment.Host, LocationCorrectionPromptFragment.Host {

    /** What the host does for the cart: its sheet hidden (close it), a dessert add-on tapped. */
    interface Communicator {
        fun onSheetHidden()
        fun handleDessertSuperAddOnClick()
    }

    /** Who opens the pages that the cart's steps need (sign-in, phone, address, payment, promos, schedule). */
    interface CartActionListener {
        fun onContentClicked(data: CartNextActionData)
        fun openOrderScheduleSelector(initModel: OrderScheduleSelectorFragment.InitModel, listener: OrderScheduleSelectorFragment.ScheduleSelectionListener?)
    }

    /** The location row's views. */
    class CartLocationViews(val itemView: View) {
        val titleView: ZTextView = itemView.findViewById(R.id.cart_location_title)
        val subtitleView: ZTextView = itemView.findViewById(R.id.cart_location_subtitle)
        val subtitle2View: ZTextView = itemView.findViewById(R.id.cart_location_subtitle2)
        val iconView: ZIconFontTextView = itemView.findViewById(R.id.cart_location_icon)
        val button: ZButton = itemView.findViewById(R.id.cart_location_button)
        /** A tap on the row (1) or its button (0). */
        var onLocationClicked: ((Int, CartLocationData) -> Unit)? = null
    }

    override val layoutResourceId: Int = R.layout.fragment_cart

    var viewModel: CartFragmentViewModel? = null
    val cartViewModel: CartFragmentViewModel? get() = viewModel

    lateinit var cartButton: NewCartButton
    lateinit var adapter: UniversalAdapter
    lateinit var cartContainer: View
    lateinit var locationView: View
    lateinit var cartLocation: CartLocationViews

    /** The gold plan sheet's joining goes to the cart's view model. */
    override val goldPlanListener: GoldPlanListener? get() = viewModel

    /** The part of the screen the cart's sheet takes. */
    var bottomSheetHeightRatio = 0.9

    /** The host's part (none: closing the cart takes it off its host). */
    val communicator: Communicator
        get() = activity as? Communicator ?: object : Communicator {
            override fun onSheetHidden() = close()
            override fun handleDessertSuperAddOnClick() {
                if (childFragmentManager.findFragmentByTag(DessertSuperAddOnFragment.TAG) == null)
                    DessertSuperAddOnFragment().show(childFragmentManager, DessertSuperAddOnFragment.TAG)
            }
        }

    /** Steps the host takes (the pages it opens); sign-in for a signed-out user is asked here. */
    private val actionListener = object : CartActionListener {
        override fun onContentClicked(data: CartNextActionData) {
            val type = data.nextActionType
            val asksUser = type == NextActionType.OPEN_LOGIN || type == NextActionType.OPEN_NEW_USER_FLOW ||
                type == NextActionType.ADD_PHONE || type == NextActionType.CHANGE_PHONE
            val activity = activity ?: return
            // The instructions page, whose answer (request 401) is priced with the cart.
            if (type == NextActionType.ADD_INSTRUCTION) return startActivityForResult(
                com.library.zomato.ordering.instructions.view.InstructionsActivity.createIntent(activity, data.bundle), 401)
            if (asksUser && !OrderSDK.getInstance().isLoggedIn()) {
                OrderSDK.getInstance().loginHandler?.login(activity, false, "cart")
            } else {
                (activity as? CartActionListener)?.onContentClicked(data)
            }
        }

        override fun openOrderScheduleSelector(initModel: OrderScheduleSelectorFragment.InitModel, listener: OrderScheduleSelectorFragment.ScheduleSelectionListener?) {
            val selector = OrderScheduleSelectorFragment.newInstance(initModel)
            selector.setOnScheduleSelectedListener { listener?.onScheduleSelected() }
            selector.show(childFragmentManager, "OrderSchedulingSelectorFragment")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val provider = context as? ServiceProvider
        val sharedModel = provider?.get(CartSharedModel::class.java) ?: return
        val client = provider.get(PaymentSdkClient::class.java)
            ?: PaymentSdkClient(context, sharedModel.serviceType, sharedModel.countryId.toString(), "", object : payments.zomato.clientbridge.TokenFetcher {})
        viewModel = ViewModelProvider(requireActivity(), CartFragmentViewModel.CartViewModelFactory(CartMode.FOREGROUND, client, sharedModel))
            .get(CartFragmentViewModel::class.java).also { it.analyticsTracker = PaymentsKitHelper(context, client) }
    }

    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        cartContainer = view.findViewById(R.id.cart_container)
        locationView = view.findViewById(R.id.cart_location)
        cartLocation = CartLocationViews(locationView)
        cartButton = view.findViewById(R.id.cart_button)
        val viewModel = viewModel ?: return
        adapter = UniversalAdapter(CartRenderers.create(viewModel, specialInstructionsListener, CartInstructionListener(this), viewLifecycleOwner, CartDessertClickListener(this)))
        view.findViewById<RecyclerView>(R.id.cart_recycler_view).also {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
            it.addItemDecoration(ItemDecorationWrapper(CartBgColorProvider(it, this)))
        }
        cartButton.actionListener = CartButtonListener(this)
        cartLocation.onLocationClicked = { _, data ->
            data.primaryaction?.clickAction?.let { viewModel.handleAction(it) } ?: viewModel.openPickupOrLocation()
        }
        val progress = view.findViewById<View>(R.id.cart_progress)
        val error = view.findViewById<View>(R.id.cart_error)
        view.findViewById<View>(R.id.cart_retry).setOnClickListener { refreshCart(getResId(this), true) }

        val owner = viewLifecycleOwner
        viewModel.updateCartLiveData.observe(owner) { adapter.setItems(it.rvData) }
        viewModel.isLoadingLiveData.observe(owner) { progress.visibility = if (it && error.visibility != View.VISIBLE) View.VISIBLE else View.GONE }
        viewModel.cartRepo.cartResourceLD.observe(owner) { resource ->
            val failed = resource?.error != null
            error.visibility = if (failed) View.VISIBLE else View.GONE
            if (failed) progress.visibility = View.GONE
            view.findViewById<TextView>(R.id.cart_error_text).text = resource?.message ?: getString(R.string.cart_error)
        }
        viewModel.locationData.observe(owner, LocationObserver<Any>(this))
        viewModel.cartButtonData.observe(owner, CartButtonObserver<Any>(this))
        viewModel.nextAction.observe(owner, CartNextActionObserver(this))
        viewModel.orderScheduleData.observe(owner, CartScheduleObserver(this))
        viewModel.closeEvent.observe(owner) { close() }
        viewModel.emptyCartEvent.observe(owner) { close() }
        // The last dish removed: the cart closes (the menu shows again).
        viewModel.retryEvent.observe(owner) { if (viewModel.cartRepo.isCartEmpty) close() }
        viewModel.dialogData.observe(owner) { it?.getContentIfNotHandled()?.let { data -> showDialog(data) } }
        viewModel.nonAvailableData.observe(owner, EventObserver { data ->
            data?.let {
                ZCustomDialog.Builder(requireContext()).apply {
                    title = it.title; message = it.message; positiveButtonText = it.positiveButtonText
                    negativeButtonText = it.negativeButtonText; actionListener = NonAvailableItemsDialogListener(this@CartFragment, it)
                }.show()
            }
        })
        viewModel.cartActionData.observe(owner, EventObserver { if (it === CancelDialogConfig) confirmOrder() })
        viewModel.makeOrderResult.observe(owner) { event ->
            event?.getContentIfNotHandled()?.let { response -> (activity as? OrderPlacingView)?.let { OrderUtils.handleOrderPlaced(it, response) } }
        }
        viewModel.paymentFailure.observe(owner, EventObserver { (failed, data) ->
            if (failed) showMessage(data?.message ?: getString(R.string.order_place_failed))
        })
        viewModel.errorPairLiveData.observe(owner, EventObserver { showMessage(it.second) })
        viewModel.tripleData.observe(owner, EventObserver { showMessage(it.second) })
        // A gold action (the gold plan page's) asks for the gold plan sheet, shown over the cart.
        viewModel.goldActionLiveData.observe(owner, EventObserver { it?.let { action -> GoldActionHandler.handleGoldAction(context, viewModel, action) } })
        viewModel.goldPlanEvent.observe(owner, EventObserver { model ->
            if (model != null && childFragmentManager.findFragmentByTag(GoldPlanBottomSheetFragment.TAG) == null)
                GoldPlanBottomSheetFragment.newInstance(model).show(childFragmentManager, GoldPlanBottomSheetFragment.TAG)
        })
        viewModel.activityResultData.observe(owner) { it?.first?.let { intent -> startActivityForResult(intent, it.second) } }
        // The address asked for (the location row, the location prompt's change): the location search screen.
        viewModel.locationSearchConfig.observe(owner, EventObserver { lib.order.core.ordering.location.LocationStore.store.openSearch(requireActivity(), it) })
        // The answer says the address is off from the user: the prompt shows, once a page.
        viewModel.cartRepo.cartDataLiveData.observe(owner) { cart ->
            val prompt = cart?.locationCorrectionPrompt ?: return@observe
            if (!locationPromptShown && childFragmentManager.findFragmentByTag(LocationCorrectionPromptFragment.TAG) == null) {
                locationPromptShown = true
                LocationCorrectionPromptFragment.newInstance(prompt).show(childFragmentManager, LocationCorrectionPromptFragment.TAG)
            }
        }
        viewModel.isCartVisible = true
        refreshCart(getResId(this), true)
    }

    /**
     * A payment page's answer: the method chosen (900, 901: checked, then the cart priced with it),
     * or a placed order's payment finished on its page.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val viewModel = viewModel ?: return
        if (resultCode != android.app.Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The instructions page's answer: the instructions chosen, sent with the cart's next pricing.
            401 -> viewModel.updateDeliveryInstructions(data.getStringExtra("delivery_postback_params"), false)
            900, 901 -> viewModel.validatePaymentInstrument(viewModel.cartRepo.paymentProcessor.getPaymentInstrument(data))
            app.library.ordering.menucart.common.payments.PaymentCallback.REQUEST_PAYMENT -> viewModel.cartRepo.onlineOrderResponse?.let {
                app.library.ordering.menucart.common.payments.PaymentCallback(viewModel.cartRepo, it)
                    .onComplete(viewModel.cartRepo.paymentProcessor.getPaymentResult(data))
            }
        }
    }

    /** The cooking-instructions row: a tap asks for the instruction (as the priced cart's popup describes it), clear removes it. */
    private val specialInstructionsListener = object : SpecialInstructionsViewHolder.SpecialInstructionsClickListener {
        override fun onSpecialInstructionsClicked() {
            val bundle = viewModel?.getSpecialInstructionsBundle() ?: return
            val input = EditText(requireContext()).apply {
                hint = bundle.getString("editTextHint")
                setText(bundle.getString("specialInstructions"))
                bundle.getInt("maxTextLength").takeIf { it > 0 }?.let { filters = arrayOf(InputFilter.LengthFilter(it)) }
            }
            AlertDialog.Builder(requireContext()).setTitle(bundle.getString("title")).setMessage(bundle.getString("editTextSubtitle")).setView(input)
                .setPositiveButton(R.string.ok) { _, _ -> viewModel?.updateSpecialInstructions(input.text.toString(), false) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        override fun onSpecialInstructionsCleared() {
            viewModel?.updateSpecialInstructions("", false)
        }
    }

    private var locationPromptShown = false

    /** A location prompt's button: "change_address" asks for the address (as the location row does), other actions go to the cart. */
    override fun onLocationCorrectionAction(action: ActionItemData) {
        if (action.actionType == "change_address") viewModel?.openPickupOrLocation() else viewModel?.handleAction(action)
    }

    /** Prices the cart again (the page's retry, a refresh the server asked for). */
    fun refreshCart(resId: Int, force: Boolean) {
        viewModel?.refresh()
        viewModel?.refreshRecommendations()
    }

    /** The order's confirmation: its place button places the order, its cancel button cancels. */
    private fun confirmOrder() {
        val data = CancelDialogConfig.cancelDialogData
        AlertDialog.Builder(requireContext())
            .setTitle(data?.title)
            .setMessage(listOfNotNull(data?.paymentName, data?.supportText).joinToString("\n"))
            .setPositiveButton(R.string.place_order) { _, _ -> viewModel?.cartRepo?.fetchCart(false, OrderStates.MAKE_ORDER) }
            .setNegativeButton(R.string.cancel) { _, _ -> CancelDialogConfig.cancelCallback?.onCancel() }
            .show()
    }

    private fun showDialog(data: com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData) {
        AlertDialog.Builder(requireContext())
            .setTitle(data.title)
            .setMessage(data.message)
            .setCancelable(data.cancellable ?: true)
            .setPositiveButton(data.positiveText) { _, _ -> data.positiveAction?.let { viewModel?.handleNextAction(it) } }
            .apply {
                if (!data.negativeText.isNullOrEmpty()) setNegativeButton(data.negativeText) { _, _ -> data.negativeAction?.let { viewModel?.handleNextAction(it) } }
            }
            .show()
    }

    private fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.ok, null).show()
    }

    /** Takes the cart off its host (the menu shows again). */
    fun close() {
        viewModel?.isCartVisible = false
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun handleActionItem(data: ActionItemData) {
        viewModel?.handleAction(data)
    }

    override fun getHostContext(): Context? = context

    override fun <T> get(clazz: Class<T>): T? = (context as? ServiceProvider)?.get(clazz)

    companion object {
        const val TAG = "CartFragment"

        @JvmStatic
        fun newInstance() = CartFragment()

        @JvmStatic
        fun getResId(fragment: CartFragment): Int = fragment.viewModel?.cartRepo?.resId ?: 0

        @JvmStatic
        fun getCartActionListener(fragment: CartFragment): CartActionListener = fragment.actionListener
    }
}

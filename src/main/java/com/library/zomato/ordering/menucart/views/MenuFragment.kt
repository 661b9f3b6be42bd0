/*
 * MenuFragment runs a restaurant menu screen whose work is split between a shared view model, a
 * host activity and many small listener classes. onAttach requires the host context to implement
 * Communicator and builds the view model from services the host exposes. onViewInflated then binds
 * the layout, attaches an observer to each view-model stream and to two host streams, sets click
 * handlers, and only then calls refresh. Bottom-area views are searched first in a menu view
 * supplied by MenuProviderHolder.provider and otherwise in the fragment's own bottom container.
 * Two EventBus observers are registered in onViewInflated and removed in onDestroy.
 */
package com.library.zomato.ordering.menucart.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.GenericBottomSheetData
import com.library.zomato.ordering.data.SearchBottomSheetColorConfig
import com.library.zomato.ordering.databinding.FragmentOrderMenuBinding
import com.library.zomato.ordering.menucart.gold.data.GoldUnlockPopupData
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.network.MenuDataFetcherImpl
import com.library.zomato.ordering.menucart.repo.MenuRepoImpl
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.library.zomato.ordering.nitro.menu.MenuButton
import com.library.zomato.ordering.nitro.menu.customisation.AppBarStateChangeListener
import com.library.zomato.ordering.views.genericsnippetslist.GenericSnippetDialogFragment
import com.zomato.commons.network.Resource
import com.zomato.ui.android.fab.MenuFab
import com.zomato.ui.android.zViewPager.NoSwipeViewPager
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo

import kotlinx.coroutines.CoroutineScope

import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import commons.livedata.Event
import commons.livedata.EventObserver as ObserverWrapper
import lib.common.utils.network.ResponseCallback
import lib.commons.ui.atoms.insets.WindowInsetsListener
import lib.commons.ui.widgets.animation.ProgressBarAnimation
import app.order.ui.menu.viewmodel.MenuViewModelBridge
import lib.commons.ui.widgets.services.ServiceProvider
import app.shared.res.menu.models.ResMenuSharedModel as BottomSheetBehaviorProvider
import com.zomato.ui.android.utils.ViewUtils
import lib.order.client.core.events.AppEventKeys
import app.ordering.share.SecondaryEventKey
import lib.order.client.core.interactions.backpress.BackPressListener
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import app.menu.curator.MenuDataBuilder2
import app.ordering.lib.core.menucart.repo.MenuRepo as MenuDataProvider
import lib.order.client.core.menucart.defaults.MenuCartDefaults
import lib.order.client.core.menucart.gold.views.GoldFabHelper
import lib.order.client.core.menucart.gold.views.GoldSnackBarHelper
import lib.order.client.core.menucart.gold.views.GoldUnlockAnimationListener
import lib.order.client.core.menucart.gold.views.GoldUnlockAnimator
import lib.order.client.core.menucart.gold.views.GoldUnlockPresenter
import app.menucart.listeners.AlertObserver
import app.menucart.listeners.CachedCartObserver
import app.menucart.listeners.CheckoutClickListener
import app.menucart.listeners.DialogCancelListener
import app.menucart.listeners.FabSetupListener
import app.menucart.listeners.FilterCountObserver
import app.menucart.listeners.GoldUnlockDismissListener
import app.menucart.listeners.MenuAppBarStateListener
import app.menucart.listeners.MenuBookmarkObserver
import app.menucart.listeners.MenuCheckoutObserver
import lib.order.client.core.menucart.listeners.MenuFabObserverPlaceholder
import app.menucart.listeners.MenuSetupObserver
import app.menucart.listeners.MenuToolbarObserver
import app.menucart.listeners.OverlayObserver
import app.menucart.listeners.PhotoPageTransformer
import app.menucart.listeners.PromoObserver
import lib.order.client.core.menucart.listeners.RestaurantObserver
import lib.order.client.core.menucart.listeners.SaveAddressObserver
import app.menucart.listeners.SearchBottomSheetConfigObserver
import app.menucart.listeners.SearchObserver
import app.menucart.listeners.SectionObserver
import app.menucart.listeners.StatusObserver
import app.menucart.listeners.ToolbarActionClickListener
import app.menucart.listeners.VideoObserver
import lib.order.client.core.menucart.shared.CartSharedModel
import app.ordering.lib.core.menucart.repo.MenuSharedModel as MenuStateProvider
import app.menu.viewmodel.MenuActionBridge
import app.menu.viewmodel.MenuCartViewModel
import app.menu.viewmodel.MenuUpdatesContract
import lib.order.client.core.provider.MenuProviderHolder

import unnamed.IndexedObserver
import unnamed.IndexedStateObserver
import unnamed.ToolbarClickListener

class MenuFragment : BaseMenuCartFragment(), MenuActionBridge, BackPressListener {

    /**
     * Stays null when onAttach could not build a view model. Every use goes through a safe call,
     * so with no view model the observers, clicks and refresh quietly do nothing.
     */
    var menuViewModel: MenuCartViewModel? = null
    /**
     * Result of registering menuViewModel with the SDK's tabs communicator. It is then bound as
     * the layout's viewmodel variable, and it is null when that communicator is absent, even if
     * menuViewModel is set.
     */
    internal var bindingViewModel: MenuViewModelBridge? = null
    /**
     * Assigned in onAttach, which throws when the host is not a Communicator, so any read before
     * attach throws UninitializedPropertyAccessException.
     */
    internal lateinit var communicator: Communicator
    /**
     * This helper and goldFabHelper are created in onViewInflated only when a gold snack bar
     * container is found, and stay null otherwise.
     */
    internal var goldSnackBarHelper: GoldSnackBarHelper? = null
    internal var goldFabHelper: GoldFabHelper? = null
    /**
     * handleActionItem dismisses this dialog; it is assigned outside the code shown here.
     */
    var snippetDialog: GenericSnippetDialogFragment? = null
    /**
     * The same instance must be passed to both register and unregister so that EventBus removes
     * this exact observer in onDestroy.
     */
    private val eventObserver: Observer<AppEvent> = MenuEventObserver(0, this)

    /**
     * Registered under SecondaryEventKey.key, separately from eventObserver, and removed in
     * onDestroy the same way.
     */
    private val secondEventObserver: Observer<AppEvent> = MenuEventObserver(1, this)

    /**
     * Only two action types are handled and any other type is ignored. For "remove_pro", removePro
     * is still called when no dialog is showing, because the dismiss is a safe call.
     */
    override fun handleActionItem(data: ActionItemData) {
        when (data.actionType) {
            "remove_pro" -> {
                snippetDialog?.dismiss()
                menuViewModel?.removePro()
            }

            "dismiss" -> {
                snippetDialog?.dismiss()
            }
        }
    }

    /**
     * Assigned in onViewInflated only when viewBinding has the expected type. Every view lookup
     * that falls back to bottomContainer throws if it runs before that assignment.
     */
    internal lateinit var binding: FragmentOrderMenuBinding

    private var appBarOffset = AppBarStateChangeListener.State.EXPANDED

    /**
     * Throws UninitializedPropertyAccessException if called before onViewInflated has assigned
     * binding.
     */
    fun getBinding(): FragmentOrderMenuBinding {
        return binding
    }

    fun getCommunicator(): Communicator {
        return communicator
    }

    /**
     * The base class inflates this layout; onViewInflated then casts the resulting viewBinding to
     * FragmentOrderMenuBinding.
     */
    override val layoutResourceId: Int
        get() = R.layout.fragment_order_menu

    /**
     * Transition root for setBottomVisibility. The provider's menu view is used only if it is a
     * LinearLayout; otherwise bottomContainer is cast, which throws ClassCastException if it is
     * some other ViewGroup.
     */
    private val bottomLayout: ViewGroup
        get() {
            val root = MenuProviderHolder.provider?.findMenuView(activity) as? LinearLayout
            return root ?: binding.bottomContainer as LinearLayout
        }

    /**
     * If the provider's menu view exists but has no bt_menu child, the elvis falls through to
     * bottomContainer, so a missing provider view and a missing child are handled the same way.
     */
    val menuButton: MenuButton
        get() {
            return MenuProviderHolder.provider?.findMenuView(activity)
                ?.findViewById<MenuButton>(R.id.bt_menu)
                ?: binding.bottomContainer.findViewById<MenuButton>(R.id.bt_menu)
        }

    /**
     * Uses the same two-step lookup as menuButton: the provider's menu view first, then the
     * fragment's bottom container.
     */
    fun getSnackbarLayout(): FrameLayout {
        return MenuProviderHolder.provider?.findMenuView(activity)
            ?.findViewById<FrameLayout>(R.id.fl_snackbar)
            ?: binding.bottomContainer.findViewById<FrameLayout>(R.id.fl_snackbar)
    }

    /**
     * Null, empty and whitespace-only text produce no toast.
     */
    fun showToast(toastText: String?) {
        if (toastText.isNullOrBlank().not()) {
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The lookup runs again on every read, so it picks up whatever menu view the provider returns
     * at that moment.
     */
    val fabContainer: ConstraintLayout
        get() =
            MenuProviderHolder.provider?.findMenuView(activity)
                ?.findViewById<ConstraintLayout>(R.id.fab_container)
                ?: binding.bottomContainer.findViewById<ConstraintLayout>(R.id.fab_container)

    /**
     * Nullable so callers can test for the container; onViewInflated builds the gold helpers only
     * when it is found.
     */
    val goldSnackBarContainer: View?
        get() =
            MenuProviderHolder.provider?.findMenuView(activity)
                ?.findViewById<View>(R.id.goldSnackBarContainer)
                ?: binding.bottomContainer.findViewById<View>(R.id.goldSnackBarContainer)

    /**
     * Same lookup order as the other bottom views; onViewInflated calls setupView on the result.
     */
    fun getMenuFab(): MenuFab {
        return MenuProviderHolder.provider?.findMenuView(activity)
            ?.findViewById<MenuFab>(R.id.menu_fab)
            ?: binding.bottomContainer.findViewById<MenuFab>(R.id.menu_fab)
    }

    /**
     * Same lookup order, for the server_fab view.
     */
    fun getServerFab(): ServerFab {
        return MenuProviderHolder.provider?.findMenuView(activity)
            ?.findViewById<ServerFab>(R.id.server_fab)
            ?: binding.bottomContainer.findViewById<ServerFab>(R.id.server_fab)
    }

    /**
     * The host must implement Communicator, or attach fails with an exception. Three services are
     * then read from the context viewed as a ServiceProvider, and the view model is built only if
     * all three are present and the activity is non-null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Communicator) {
            this.communicator = context
        } else {
            throw Exception("CoreFeaturesInteractionListener not attached")
        }

        // A null result here, whether because the context is not a ServiceProvider or because it
        // lacks the service, is enough to skip building the view model.
        val provider = this.context as? ServiceProvider
        val behaviorProvider = provider?.get(BottomSheetBehaviorProvider::class.java)
        val provider2 = this.context as? ServiceProvider
        val menuCartSharedModel = provider2?.get(CartSharedModel::class.java)
        // The data builder is created from MenuCartDefaults.instance on every attach, even when no
        // view model is built afterwards.
        val builder =
            MenuCartDefaults.instance.let {
                MenuDataBuilder2(
                    it
                )
            }
        val provider3 = this.context as? ServiceProvider
        val scope = provider3?.get(CoroutineScope::class.java)

        // Any one missing input, for example no CoroutineScope service, gives null, and the let
        // block below then leaves the fields as they were.
        val viewModel: MenuCartViewModel? =
            if (behaviorProvider == null || menuCartSharedModel == null || scope == null || this.activity == null) {
                null
            } else {
                // The provider is keyed to the activity, so a MenuFragmentViewModelImpl already
                // held for that activity is returned as it is and the factory, which also receives
                // this fragment, runs only on first creation.
                ViewModelProvider(
                    activity!!, MenuFragmentViewModelImpl.ViewModelFactory(
                        MenuRepoImpl(
                            menuCartSharedModel,
                            behaviorProvider,
                            MenuDataFetcherImpl(scope)
                        ),
                        builder,
                        MenuCartConfig.config, this
                    )
                ).get(MenuFragmentViewModelImpl::class.java)
            }

        // An earlier view model stays in place when none could be built
        viewModel?.let {
            // The view model is registered with the tabs communicator on every attach in which one
            // was obtained.
            this.menuViewModel = it
            this.bindingViewModel = OrderSDK.getInstance().menuCartTabsCommunicator
                ?.addMenuCartViewModel(it)
        }
    }

    /**
     * All wiring is inside the type check, so if viewBinding is not a FragmentOrderMenuBinding
     * nothing is observed and binding stays unassigned.
     */
    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        val fragmentBinding = viewBinding as FragmentOrderMenuBinding?
        if (fragmentBinding != null) {
            binding = fragmentBinding
            // The binding's viewmodel is set before any observer is attached.
            fragmentBinding.viewmodel = bindingViewModel
            // A null anywhere in this chain compares unequal to true, so the app bar shows unless
            // hideHeaderAndFooter is actually true.
            binding.appbar.visibility =
                if (menuViewModel?.cartPriceHelper?.initModel?.hideHeaderAndFooter == true) View.GONE else View.VISIBLE

            // Every observer is tied to viewLifecycleOwner, so it stops receiving values when the
            // view is destroyed.
            menuViewModel?.headerData?.observe(viewLifecycleOwner, MenuToolbarObserver(this))
            menuViewModel?.searchItemEvent?.observe(viewLifecycleOwner, StatusObserver(this))
            menuViewModel?.cartEmptyEvent?.observe(viewLifecycleOwner, IndexedObserver(4, this))
            menuViewModel?.checkoutButtonData?.observe(
                viewLifecycleOwner, MenuCheckoutObserver(
                    this
                )
            )
            menuViewModel?.titleData?.observe(viewLifecycleOwner, MenuFabObserverPlaceholder(this))
            // Any value on finishEvent closes the whole host activity, not just this fragment.
            menuViewModel?.finishEvent?.observe(viewLifecycleOwner) {
                activity?.finish()
            }
            menuViewModel?.saveAddressEvent?.observe(viewLifecycleOwner, SaveAddressObserver(this))
            menuViewModel?.restaurantEvent?.observe(viewLifecycleOwner, RestaurantObserver(this))
            // Streams observed through ObserverWrapper receive their values via that wrapper,
            // while the remaining streams hand values straight to their observer.
            menuViewModel?.menuItemsData?.observe(viewLifecycleOwner, ObserverWrapper(TabsObserver(this)))
            menuViewModel?.sectionsData?.observe(viewLifecycleOwner, SectionObserver(this))
            menuViewModel?.customisationHelperEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(CustomisationHelperHandler(this))
            )
            menuViewModel?.bottomButtonData?.observe(viewLifecycleOwner, IndexedObserver(0, this))
            menuViewModel?.searchData?.observe(viewLifecycleOwner, SearchObserver(this))
            menuViewModel?.addCustomisationEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(AddCustomisationHandler(this))
            )
            // A second handler on the same addCustomisationEvent stream, so each value on it
            // reaches both handlers.
            menuViewModel?.addCustomisationEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(AddCustomisationFollowUpHandler(this))
            )
            menuViewModel?.customisationOptionsEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(CustomisationOptionsHandler(this))
            )
            menuViewModel?.snackBarOfferEvent?.observe(viewLifecycleOwner, IndexedObserver(1, this))
            menuViewModel?.addonSheetEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(AddonSheetHandler(this))
            )
            menuViewModel?.openCustomisationEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(OpenCustomisationHandler(this))
            )
            menuViewModel?.removeCustomisationEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(RemoveCustomisationHandler(this))
            )
            menuViewModel?.textPopupEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(TextPopupHandler(this))
            )
            menuViewModel?.bottomSheetEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(GenericBottomSheetHandler(this))
            )
            menuViewModel?.searchBottomSheetColor?.observe(viewLifecycleOwner, SearchBottomSheetConfigObserver(this))
            menuViewModel?.scrollToSectionEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(ScrollToSectionHandler(this))
            )
            menuViewModel?.fabVisibilityData?.observe(viewLifecycleOwner, IndexedObserver(2, this))
            menuViewModel?.goldPlanEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(GoldPlanObserver(this))
            )
            menuViewModel?.promoDetailsEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(PromoDetailsHandler(this))
            )
            menuViewModel?.resourceStatusEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(ResourceStatusObserver(this))
            )
            menuViewModel?.openIndividualPhotoEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(OpenIndividualPhotoHandler(this))
            )
            menuViewModel?.videoEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(PlayVideoHandler(this))
            )
            menuViewModel?.loadingEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(LoadingHandler(this))
            )
            menuViewModel?.errorMessageEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(ErrorMessageHandler(this))
            )
            menuViewModel?.restoreStateEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(RestoreStateHandler(this))
            )
            menuViewModel?.openMenuEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(OpenMenuHandler(this))
            )
            menuViewModel?.closeSearchEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(CloseSearchHandler(this))
            )
            menuViewModel?.openMenuSearchEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(OpenMenuSearchHandler(this))
            )
            menuViewModel?.openCartEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(OpenCartHandler(this))
            )
            menuViewModel?.openCheckoutEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(OpenCheckoutHandler(this))
            )
            menuViewModel?.goldFabData?.observe(viewLifecycleOwner, IndexedObserver(3, this))
            menuViewModel?.goldSnackBarData?.observe(viewLifecycleOwner, IndexedObserver(5, this))
            menuViewModel?.alertActionEvent?.observe(viewLifecycleOwner, AlertObserver(this))
            menuViewModel?.dismissDialogEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(DismissDialogHandler(this))
            )
            menuViewModel?.refreshMenuEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(RefreshMenuObserver(this))
            )
            menuViewModel?.overlayEvent?.observe(viewLifecycleOwner, OverlayObserver(this))
            menuViewModel?.filterCount?.observe(viewLifecycleOwner, FilterCountObserver(this))
            menuViewModel?.menuButtonData?.observe(viewLifecycleOwner, IndexedStateObserver(0, this))
            menuViewModel?.callServerStateEvent?.observe(viewLifecycleOwner, MenuSetupObserver(this))
            menuViewModel?.goldUnlockEvent?.observe(
                viewLifecycleOwner,
                ObserverWrapper(GoldUnlockPopupHandler(this))
            )
            menuViewModel?.goldActionEvent?.observe(viewLifecycleOwner, ObserverWrapper(GoldActionObserver(this)))
            // Wishlist state is read from the repository, not from a view-model stream, and it is
            // skipped if either is null.
            menuViewModel?.menuRepository?.getWishlistState()?.observe(viewLifecycleOwner, MenuBookmarkObserver(this))
            menuViewModel?.toastEvent?.observe(viewLifecycleOwner, IndexedObserver(6, this))
            menuViewModel?.videoData?.observe(viewLifecycleOwner, VideoObserver(this))
            menuViewModel?.promoData?.observe(viewLifecycleOwner, PromoObserver(this))
            menuViewModel?.collapsingToolbarVisibility?.observe(viewLifecycleOwner, IndexedObserver(7, this))
            menuViewModel?.bottomVisibilityData?.observe(viewLifecycleOwner, IndexedObserver(8, this))
            menuViewModel?.serverFabData?.observe(viewLifecycleOwner, IndexedStateObserver(1, this))
            menuViewModel?.loadCachedCart?.observe(viewLifecycleOwner, CachedCartObserver(this))
            // An action item's deep link or sheet, and a link to open.
            menuViewModel?.actionEvent?.observe(viewLifecycleOwner, ObserverWrapper(ActionItemObserver(this)))
            menuViewModel?.openUrlEvent?.observe(viewLifecycleOwner, ObserverWrapper(UrlObserver(this)))

            // The host may return null for these two streams, in which case nothing is observed.
            communicator.getSnackbarEvents()?.observe(
                viewLifecycleOwner,
                ObserverWrapper(SnackbarEventHandler(this))
            )

            communicator.getPopupEvents()?.observe(
                viewLifecycleOwner,
                ObserverWrapper(PopupEventHandler(this))
            )

            // Both registrations happen on each view inflation, while the matching unregistrations
            // are in onDestroy.
            EventBus.register(AppEventKeys.eventKey, eventObserver)
            EventBus.register(SecondaryEventKey.key, secondEventObserver)
            // The toolbar icons are told apart by their ToolbarClickListener index: 0 for back, 1
            // for bookmark, 2 for share and 3 for search. The back arrow may be absent and is then
            // skipped.
            binding.toolbarLayout.toolbarArrowBack?.let {
                it.setOnClickListener(ToolbarClickListener(0, this))
                ViewUtils.setClickableIcon(it)
            }

            // If the collapsing toolbar has no toolbar_action1 view, no listener is attached.
            binding.collapsingToolbarView.findViewById<ZIconFontTextView>(R.id.toolbar_action1).let { view ->
                view?.let {
                    ViewUtils.setClickableIcon(view)
                    view.setOnClickListener(ToolbarActionClickListener(this))
                }
            }

            binding.toolbarLayout.toolbarBookIcon.setOnClickListener(ToolbarClickListener(1, this))
            binding.toolbarLayout.toolbarShareIcon.setOnClickListener(ToolbarClickListener(2, this))
            binding.toolbarLayout.toolbarSearchIcon.setOnClickListener(ToolbarClickListener(3, this))

            // With a null view model, null == false is false, so neither this listener nor the
            // offer layout at the later check is applied.
            if (menuViewModel?.isOfferApplied() == false) {
                binding.appbar.addOnOffsetChangedListener(MenuAppBarStateListener(this))
            }
            getMenuFab().setupView(FabSetupListener(this))

            // The gold fab container is found with the same provider-first lookup and falls back
            // to bottomContainer.
            goldSnackBarContainer?.let {
                goldFabHelper = GoldFabHelper(
                    MenuProviderHolder.provider?.findMenuView(activity)
                        ?.findViewById<View>(R.id.goldFabContainer)
                        ?: binding.bottomContainer.findViewById<View>(R.id.goldFabContainer),
                    menuViewModel
                )
                // The getter is read again here rather than using the let argument, so it repeats
                // the lookup.
                goldSnackBarHelper = GoldSnackBarHelper(goldSnackBarContainer!!, menuViewModel)
            }

            val button = menuButton
            // One listener instance serves both the data container and the button's own checkout
            // hook, so both lead to the same handling.
            val checkoutClickListener = CheckoutClickListener(this)
            button.findViewById<ConstraintLayout>(R.id.container_data)?.setOnClickListener(checkoutClickListener)
            button.setCheckoutClickListener(checkoutClickListener)

            // In offer mode the toolbar is hidden and the app bar made transparent, since colour 0
            // is ARGB fully transparent. The collapsing toolbar is shown and receives window
            // insets, and the photo header is hidden.
            if (menuViewModel?.isOfferApplied() == true) {
                binding.toolbar.visibility = View.GONE
                binding.appbar.setBackgroundColor(0)
                binding.collapsingToolbarView.visibility = View.VISIBLE

                binding.root?.setOnApplyWindowInsetsListener(WindowInsetsListener(binding.collapsingToolbarView))
                binding.headerParent.visibility = View.GONE
            }

            // The photo pager is found inside headerParent even when offer mode has just hidden
            // that header.
            binding.headerParent.findViewById<NoSwipeViewPager>(R.id.viewpager_photos)
                .setPageTransformer(false, PhotoPageTransformer.instance)

            // Called after every observer is attached, so whatever refresh posts finds its
            // observers registered.
            menuViewModel?.refresh()

            // The bottom container follows the same hideHeaderAndFooter rule as the app bar, and a
            // null chain counts as visible.
            if (menuViewModel?.cartPriceHelper?.initModel?.hideHeaderAndFooter == true) {
                binding.bottomContainer.visibility = View.GONE
            } else {
                binding.bottomContainer.visibility = View.VISIBLE
            }

            // The menu button starts hidden; setBottomVisibility is what shows it.
            menuButton.visibility = View.GONE
        }
    }


    /**
     * Takes a View visibility constant such as View.GONE.
     */
    fun setCollapsingToolbarVisibility(visibility: Int) {
        binding.collapsingToolbarView.visibility = visibility
    }

    /**
     * beginDelayedTransition must run before the visibility change so that the change is animated.
     * ORDERING_TOGETHER replaces AutoTransition's default sequential fade-out, move and fade-in
     * with one combined step; with animate false the change is instant.
     */
    fun setBottomVisibility(canBuyItem: Boolean, animate: Boolean) {
        if (animate) {
            val transitionSet = AutoTransition()
            transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
            TransitionManager.beginDelayedTransition(bottomLayout, transitionSet)
        }
        menuButton.visibility = if (canBuyItem) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Null when the fragment is not attached.
     */
    override fun getHostContext(): Context? {
        return context
    }

    /**
     * Looks up a component by the requested class, with the first matching branch winning.
     * isAssignableFrom is true for the named type or any of its supertypes, so a request for
     * Any::class.java matches the first branch and returns cartPriceHelper. Requests for
     * MenuUpdatesContract and MenuCartViewModel return the same view model, and an unmatched class
     * or a null view model gives null.
     */
    override fun <T> get(clazz: Class<T>): T? {
        return if (clazz.isAssignableFrom(MenuStateProvider::class.java)) {
            menuViewModel?.cartPriceHelper?.let {
                @Suppress("UNCHECKED_CAST")
                it as T
            }
        } else if (clazz.isAssignableFrom(MenuUpdatesContract::class.java)) {
            menuViewModel?.let {
                @Suppress("UNCHECKED_CAST")
                it as T
            }
        } else if (clazz.isAssignableFrom(MenuCartViewModel::class.java)) {
            menuViewModel?.let {
                @Suppress("UNCHECKED_CAST")
                it as T
            }
        } else if (clazz.isAssignableFrom(MenuDataProvider::class.java)) {
            menuViewModel?.menuRepository?.let {
                @Suppress("UNCHECKED_CAST")
                it as T
            }
        } else null
    }

    /**
     * Removes the exact observer instances that onViewInflated registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(AppEventKeys.eventKey, eventObserver)
        EventBus.unregister(SecondaryEventKey.key, secondEventObserver)
    }

    /**
     * Contract the host context must implement, since onAttach throws otherwise; the fragment
     * hands user flows such as cart, checkout and customisation to it.
     */
    interface Communicator {

        fun openMenu()

        fun showTextPopup(textData: TextData)

        fun showCustomisationHelper(data: CustomizationHelperData)

        fun closeSearch()

        fun openMenuSearch()

        fun openCart()

        fun addCustomisation(data: CustomizationHelperData)

        fun showCustomisationOptions(data: CustomizationHelperData)

        fun openCheckout()

        fun playVideo(
            data: BaseVideoData,
            playbackInfo: PlaybackInfo
        )

        fun setLoading(state: Boolean)

        fun dismissDialog()

        fun openAddonSheet(data: CustomizationHelperData)

        fun openCustomisationB(data: CustomizationHelperData)

        fun openCustomisationA(data: CustomizationHelperData)

        fun refreshMenu()

        fun scrollToSection(section: Int)

        /**
         * The retry flag and an optional message come together from the view model's error event.
         */
        fun showErrorMessage(retry: Boolean, messageToShow: String?)

        fun restoreState(extras: Bundle)

        fun removeCustomisation(data: CustomizationHelperData)

        fun showGoldPlanSheet(goldBottomSheetData: GoldPlanBottomSheetFragment.InitModel)

        fun isGoldEnabled(): Boolean

        fun handleResourceStatus(status: Resource.Status?)

        fun showPromoDetails(data: PromoDetailsFragment.InitModel)

        /**
         * A null return from this method or from getPopupEvents means the fragment observes
         * nothing for that stream.
         */
        fun getSnackbarEvents(): LiveData<Event<ResponseCallback<Any>>>?

        fun getPopupEvents(): LiveData<Event<ResponseCallback<Any>>>?

        fun showGenericBottomSheet(bottomSheetData: GenericBottomSheetData)

        /**
         * The config is nullable and is passed through as the view model emitted it.
         */
        fun showSearchBottomSheet(searchBottomSheetData: SearchBottomSheetColorConfig?)
    }

    companion object {

        /**
         * Builds and shows the gold unlock dialog, and does nothing when the fragment has no
         * context.
         */
        @JvmStatic
        fun showGoldUnlockPopup(f: MenuFragment, data: GoldUnlockPopupData) {
            f.context?.let { ctx ->
                val view = LayoutInflater.from(ctx)
                    .inflate(R.layout.layout_gold_unlocking, null, false)

                // The window background is set to colour 0, which is fully transparent, so only
                // the inflated layout shows.
                val dialog = AlertDialog.Builder(ctx).setView(view).create()
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))

                // The dismiss listener gets the dialog, the fragment and the data, and the
                // presenter is also bound as the dialog's cancel listener.
                GoldUnlockPresenter(
                    view,
                    GoldUnlockDismissListener(dialog, f, data)
                ).apply {
                    dialog.setOnCancelListener(DialogCancelListener(this))
                }.also {
                    it.data = data
                    // The title view is optional; if the layout lacks it, no text is set.
                    it.view.findViewById<ZTextView>(R.id.title)?.text = data.orderSdkGoldUnlockingTitle
                    val progressBar = it.view.findViewById<ProgressBar>(R.id.unlock_progress_view)
                    if (progressBar != null) {
                        // Fills the bar from empty to full once the dialog is on screen
                        val animation = ProgressBarAnimation(progressBar, 0f, 1f)
                        // The animation takes its length from the presenter, and its listener
                        // reports progress back to that same presenter.
                        animation.duration = it.animationDuration
                        animation.interpolator = AccelerateDecelerateInterpolator()
                        animation.setAnimationListener(GoldUnlockAnimationListener(it))
                        // The bar is reset to 0 first so it starts empty, and the animation itself
                        // is posted 100 ms later on the bar's own queue.
                        progressBar.progress = 0
                        progressBar.postDelayed(GoldUnlockAnimator(progressBar, animation), 100L)
                    }
                    // The presenter is initialised before the dialog is shown.
                    it.init()
                    dialog.show()
                }
            }
        }
    }
}

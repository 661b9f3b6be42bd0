/*
 * Shows the Pro plan page. onViewInflated reads the init model from the arguments, binds the views
 * and lays out the header bubbles, either with fixed margins or through an app-bar offset listener
 * built in layoutPills. It also wires a grid RecyclerView to a UniversalAdapter. A
 * PlanPageViewModel owned by the fragment loads the page and drives the UI through LiveData
 * observers bound to the view lifecycle, and both location changes and ProRefreshEvent call
 * refreshPage. Separately, scheduleAnimation posts a delayed runnable that builds and starts the
 * floating assisted-buying pill animation, and onPause and onResume cancel or re-post that
 * runnable until it has fired.
 */
package com.application.zomato.pro.planPage.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.AppContextProvider
import app.cart.MenuCartCallback
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import app.home.listeners.SearchAdapterFactory
import app.host.HostCallback
import app.location.LocationChangeListener
import lib.order.core.ordering.location.LocationStore
import app.ordering.share.ProRefreshEvent
import app.platform.ui.android.base.StatusBarHandler
import app.ui.TitleUpdateListener
import app.uikit.decoration.ItemDecorationWrapper
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import app.ui.video.NestedContainerScrollListener
import com.zomato.ui.lib.organisms.snippets.video.cache.ZVideoCacheManager as DefaultCacheManager
import com.zomato.ui.lib.organisms.snippets.video.selector.VideoPlayerSelector as PlayerSelectors
import app.commons.utils.CoroutineUtils
import lib.common.utils.helpers.Prefs
import lib.common.utils.helpers.ResourceUtils
import com.application.zomato.R
import com.application.zomato.pro.common.snippets.assistedBuying.AssistedBuyingPillAnimator
import com.application.zomato.pro.common.snippets.assistedBuying.IntroAnimatorListener
import com.application.zomato.pro.common.snippets.assistedBuying.PillCollapseAnimatorListener
import com.application.zomato.pro.common.snippets.assistedBuying.PillColorAnimatorListener
import com.application.zomato.pro.common.snippets.assistedBuying.PillEnterAnimatorListener
import com.application.zomato.pro.common.snippets.assistedBuying.PillExpandAnimatorListener
import com.application.zomato.pro.common.snippets.assistedBuying.PillShowAnimatorListener
import com.application.zomato.pro.common.snippets.assistedBuying.PillWidthUpdateListener
import com.application.zomato.pro.common.snippets.assistedBuying.SkippedIntroAnimatorListener
import com.application.zomato.pro.common.utils.ProOverlayUtils
import com.application.zomato.pro.homepage.view.ProHomePageInitModel
import com.application.zomato.pro.planPage.data.ProHomePageData
import app.pro.feature.plans.page.domain.PlanPageViewModel
import com.application.zomato.pro.planPage.domain.ProPlanPageViewModelImpl
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.home.HomeSpacingConfigurationProvider
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.zomato.ui.android.baseClasses.StatusBarConfig
import com.zomato.ui.android.baseClasses.TabFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.NestedContainer
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.scrollToItem
import com.zomato.ui.lib.utils.setMargins
import kotlin.jvm.internal.Ref
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class ProPlanPageFragment : TabFragment(), TitleUpdateListener, MenuCartCallback {

    var appBarLayout: AppBarLayout? = null
    /**
     * Kept so the next layoutPills call can detach the listener it installed before adding a new
     * one; null until layoutPills first runs.
     */
    var appBarOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    var actionButton: ZButton? = null
    var topSpacer: View? = null
    var primaryButtonLayout: LinearLayout? = null
    var secondaryButtonLayout: LinearLayout? = null
    /**
     * Supplies the pill views, sizes and data read by scheduleAnimation, and holds the animatorSet
     * that onPause and onResume pause and resume; the animation is skipped while it or its
     * required views are null.
     */
    var assistedBuyingAnimator: AssistedBuyingPillAnimator? = null
    /**
     * onPause and onResume act only when this is exactly false: then onPause drops the pending
     * runnable and onResume posts a new one. Null, the start value, leaves both alone, and the
     * runnable sets it to true when it fires, which ends the cancel and re-post cycle.
     */
    var animationStarted: Boolean? = null
    /**
     * Delay before the pill animation runnable runs; when null, scheduleAnimation uses 3000 ms.
     */
    var delayMillis: Long? = null

    var titleText: ZTextView? = null
    var logoImage: ImageView? = null
    var leftBubbleImage: ImageView? = null
    var rightBubbleImage: ImageView? = null

    var startView: View? = null
    var endView: View? = null
    var bottomContainer: LinearLayout? = null
    var overlayView: View? = null
    var overlay: NitroOverlay<NitroOverlayData>? = null
    var backgroundView: View? = null

    /**
     * Created with the fragment and bound to that thread's looper; shared by scheduleAnimation and
     * onPause, and onPause clears every callback and message posted to it, not only the animation
     * runnable.
     */
    var handler: Handler = Handler()

    var recyclerContainer: NestedContainer? = null

    /**
     * Created in onViewInflated only while the fragment is added and its activity is alive; if it
     * stays null, the list gets no adapter and no adapter-based spacing decoration.
     */
    var adapter: UniversalAdapter? = null
    /**
     * Set in onAttach only if the context implements PlanPageHost; otherwise it is null.
     */
    private var host: PlanPageHost? = null

    /**
     * Read from the arguments in onViewInflated; when it is null, no views, adapter, view model or
     * listeners are set up.
     */
    var init_model: ProHomePageInitModel? = null
    /**
     * Obtained through ViewModelProvider with the fragment as owner, so it outlives view
     * recreation; every click handler and refresh path calls it with ?. and does nothing while it
     * is null.
     */
    var viewModel: PlanPageViewModel? = null

    /**
     * Callbacks the hosting context may implement; onAttach keeps the context as host only when it
     * does.
     */
    interface PlanPageHost : HostCallback {
        public fun onCloseRequested()

        public fun onInitModelUpdated(init_model: ProHomePageInitModel)

        public fun getPageData(): ProHomePageData?
    }

    public override fun updateTitle(title: String) {
        // no impl
    }

    /**
     * Computes start, end and collapsed positions for the header bubbles, places the bubbles at
     * their start positions and installs an AppBarLayout offset listener that moves them as the
     * bar scrolls. A non-null initialWidth sets the logo height to screenWidth / initialWidth, so
     * a 1080 px screen and 3f give 360. Null uses 30% of the screen height instead, for example
     * 600 on a 2000 px screen.
     */
    fun layoutPills(initialWidth: Float?) {
        val screenWidth = ViewUtils.getScreenWidth()
        val screenHeight = ViewUtils.getScreenHeight()

        val bubbleSideLength = ResourceUtils.getDimensionPixelOffset(2131166729)
        val strongLoginMobileVerticalMargin = ResourceUtils.getDimensionPixelOffset(2131166727)
        val titleDim = ResourceUtils.getDimensionPixelOffset(2131166701)
        val pageDim = ResourceUtils.getDimensionPixelOffset(2131166861)

        val imageWidth: Int = if (initialWidth != null) {
            (screenWidth / initialWidth).toInt()
        } else {
            (0.3f * screenHeight).toInt()
        }

        // Integer division centers each bubble horizontally: a 1080 px screen and a 200 px side
        // give x = 440.
        val leftBubbleX = ((screenWidth - bubbleSideLength) / 2).toFloat()
        val leftBubbleY = 0.1f * screenHeight
        val rightBubbleX = ((screenWidth - titleDim) / 2).toFloat()
        // The right bubble starts below the left one, offset by two dimension values;
        // rightBubbleBaseY, without pageDim, is reused for the collapse threshold.
        val rightBubbleBaseY = strongLoginMobileVerticalMargin + leftBubbleY
        val rightBubbleY = rightBubbleBaseY + pageDim.toFloat()

        /*
            Center Bubbles
         */
        logoImage?.let { CoroutineUtils.setHeight(it, imageWidth) }

        leftBubbleImage?.x = leftBubbleX
        leftBubbleImage?.y = leftBubbleY

        rightBubbleImage?.x = rightBubbleX
        rightBubbleImage?.y = rightBubbleY

        /*
            Floating Bubbles
         */
        val paddingVertical = ResourceUtils.getDimensionPixelOffset(2131166860)
        val paddingHorizontal = ResourceUtils.getDimensionPixelOffset(2131166875)
        val sideMargin = ResourceUtils.getDimensionPixelOffset(2131166734)
        val smallBubbleHeight = ResourceUtils.getDimensionPixelOffset(2131166720)

        // End and collapsed x positions for the small floating bubbles all derive from the same
        // dimensions, so changing one dimension shifts both bubbles' paths.
        val halfBubbleSide = bubbleSideLength * 0.5f
        val smallLeftX = (screenWidth - (titleDim * 0.6f + halfBubbleSide + paddingVertical)) / 2f
        // Int arithmetic: topOffset and bottomOffset are halved with integer division, so an odd
        // difference loses its half pixel, e.g. 25 / 2 = 12.
        val topOffset = (sideMargin - (strongLoginMobileVerticalMargin - paddingHorizontal)) / 2
        val leftEndX = smallLeftX - bubbleSideLength / 2
        val smallRightX = halfBubbleSide / 2f + smallLeftX
        val bottomOffset = (sideMargin - (smallBubbleHeight - paddingHorizontal)) / 2
        val rightEndX = smallRightX + titleDim / 8

        // Mutable int boxes handed to the listener so it can keep state between offset callbacks;
        // they start at 0 and -1 and are created fresh on every layoutPills call, so earlier state
        // is not carried over.
        val ref = Ref.IntRef()
        ref.element = 0
        val ref2 = Ref.IntRef()
        ref2.element = -1

        // Offset the listener compares against, equal to pageDim + rightBubbleBaseY +
        // smallBubbleHeight, e.g. 40 + 260 + 30 = 330.
        val collapseThreshold = pageDim.toFloat() + (rightBubbleBaseY + smallBubbleHeight)

        // removeOnOffsetChangedListener receives the earlier listener before appBarOffsetListener is
        // overwritten. Swapping these lines would lose the reference to it when layoutPills runs again.
        appBarLayout?.removeOnOffsetChangedListener(appBarOffsetListener)
        // Values are passed as the left bubble's group followed by the right bubble's, and each
        // group passes its start y value twice.
        val listener = PillsOffsetChangedListener(
            this,
            ref,
            sideMargin,
            ref2,
            collapseThreshold,
            leftBubbleX,
            leftEndX,
            smallLeftX,
            leftBubbleY,
            leftBubbleY,
            topOffset,
            rightBubbleX,
            rightEndX,
            smallRightX,
            rightBubbleY,
            rightBubbleY,
            bottomOffset
        )
        appBarOffsetListener = listener
        appBarLayout?.addOnOffsetChangedListener(listener)
    }

    /**
     * Null when the list or its layout manager is absent, or when the manager is not a
     * SpanLayoutConfigGridLayoutManager.
     */
    private fun getFirstVisibleItemPosition(): Int? =
        (recyclerContainer?.layoutManager as? SpanLayoutConfigGridLayoutManager)?.findFirstVisibleItemPosition()

    /**
     * Scrolls to the first item and returns true only when the list is scrolled past it; it
     * returns false at position 0 or when no position is available.
     */
    public override fun goToTopLevel(): Boolean {
        val position = getFirstVisibleItemPosition()
        if (position != null && position != 0) {
            recyclerContainer?.scrollToItem(0)
            return true
        }
        return false
    }

    /**
     * Forwards to the parent fragment, or to the context when there is no parent, if that object
     * implements MenuCartCallback; the position is always sent as 0, and nothing happens if
     * neither implements it.
     */
    public override fun onGoldPlanResult(pos: Int, item: GoldPlanResult) {
        val parent: Any? = this.parentFragment ?: this.context
        (parent as? MenuCartCallback)?.onGoldPlanResult(0, item)
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        this.host = context as? PlanPageHost
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made at the end of onViewInflated, so location changes and
        // ProRefreshEvent no longer call refreshPage after the view is gone; this runs even when
        // those registrations were skipped for a missing init model.
        LocationStore.getInstance().removeLocationListener(this.locationCallback)
        EventBus.unsubscribe(ProRefreshEvent, this.eventListener)
    }

    public override fun onPause() {
        super.onPause()
        // Pauses a running pill animation in place so that onResume can continue it.
        assistedBuyingAnimator?.animatorSet?.pause()

        if (animationStarted == false) {
            // Passing null removes every pending callback and message on this handler, which drops
            // the delayed animation runnable before it fires.
            handler.removeCallbacksAndMessages(null)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Continues a paused pill animation from where it stopped; a set that is not paused is
        // unaffected.
        assistedBuyingAnimator?.animatorSet?.resume()

        if (animationStarted == false) {
            // Re-posts the runnable dropped in onPause, so the full delay starts over.
            scheduleAnimation()
        }
    }

    public override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        // A missing or non-matching argument yields null, and the whole setup below is skipped.
        init_model = arguments?.getSerializable(ARG_INIT_MODEL) as? ProHomePageInitModel
        if (init_model != null) {
            appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar_layout)
            topSpacer = view.findViewById<View>(R.id.top_spacer)
            primaryButtonLayout = view.findViewById<LinearLayout>(R.id.primary_button_layout)
            secondaryButtonLayout = view.findViewById<LinearLayout>(R.id.secondary_button_layout)
            actionButton = view.findViewById<ZButton>(R.id.action_button)

            titleText = view.findViewById<ZTextView>(R.id.title_text)
            logoImage = view.findViewById<ImageView>(R.id.logo_image)
            leftBubbleImage = view.findViewById<ImageView>(R.id.left_bubble_image)
            rightBubbleImage = view.findViewById<ImageView>(R.id.right_bubble_image)

            bottomContainer = view.findViewById<LinearLayout>(R.id.bottom_container)

            startView = view.findViewById<View>(R.id.startView)
            endView = view.findViewById<View>(R.id.endView)

            recyclerContainer = view.findViewById<NestedContainer>(R.id.recycler_container)?.apply {
                this.setProvideScrollingCallback(true)
            }

            overlayView = view.findViewById<View>(R.id.overlay_widget)
            overlay = view.findViewById(R.id.overlay)
            backgroundView = view.findViewById<View>(2131363479)

            // init overlay config
            overlay?.setItem(ProOverlayUtils.getDefaultOverlayData())

            // The small design positions the bubbles with fixed margins, installs no offset
            // listener and clears the app bar's state list animator. The other design calls
            // layoutPills, which places the bubbles absolutely and moves them with the app bar
            // offset.
            if (init_model?.useSmallDesign == true) {
                appBarLayout?.setStateListAnimator(null)

                val screenHeight = ViewUtils.getScreenHeight()
                // The logo height is a fifth of the screen width, e.g. 216 for 1080 px. The right
                // bubble's top margin stacks the left bubble's 10%-of-height margin with two
                // dimension offsets.
                val bubbleSideLength = ViewUtils.getScreenWidth() / 5
                val titleDim = ResourceUtils.getDimensionPixelOffset(2131166727)
                val paddingVertical = (0.1f * screenHeight).toInt()
                val sideMargin = ResourceUtils.getDimensionPixelOffset(2131166861)

                logoImage?.let { CoroutineUtils.setHeight(it, bubbleSideLength) }
                leftBubbleImage?.setMargins(top = paddingVertical)
                rightBubbleImage?.setMargins(top = paddingVertical + titleDim + sideMargin)

                val sideMargin1 = ResourceUtils.getDimensionPixelOffset(2131166861)
                val heightRequired = ResourceUtils.getDimensionPixelOffset(2131166865)
                bottomContainer?.setMargins(left = sideMargin1, top = heightRequired, right = sideMargin1)
            } else {
                layoutPills(null)
            }

            primaryButtonLayout?.setOnClickListener {
                viewModel?.onPrimaryButtonTap()
            }

            secondaryButtonLayout?.setOnClickListener {
                viewModel?.onSecondaryButtonTap()
            }

            actionButton?.setOnClickListener {
                viewModel?.onActionButtonClicked()
            }

            // The adapter is built only while the fragment is attached and the activity is neither
            // finishing nor destroyed; the activity!! below relies on this check.
            if (isAdded && activity != null && activity?.isFinishing == false && activity?.isDestroyed == false) {
                val interactionProvider = SnippetInteractionProvider(activity!!, "key_interaction_source_pro_plan_page")
                adapter = UniversalAdapter(
                    SearchAdapterFactory.getDefaultTypes(interactionProvider)
                ).apply {
                    setPagination(ProPlanAdapterEventListener(this@ProPlanPageFragment))
                    updateLoadMoreState(UniversalAdapter.LoadMoreRequestState.FINISHED)
                }
            }

            recyclerContainer?.apply {
                setProvideScrollingCallback(true)
                recyclerContainer?.let { it.addOnScrollListener(NestedContainerScrollListener(it)) }

                // Span sizes come from the fragment through ProPlanSpanSizeProvider;
                // recycleChildrenOnDetach returns child views to the pool when the list is
                // detached.
                layoutManager = SpanLayoutConfigGridLayoutManager(
                    context,
                    spanLayoutConfigProvider = ProPlanSpanSizeProvider(this@ProPlanPageFragment)
                ).apply {
                    recycleChildrenOnDetach = true
                }
                val universalAdapter = this@ProPlanPageFragment.adapter
                // The adapter-based spacing decoration is added only when an adapter exists; the
                // two decorations after this block are added either way.
                if (universalAdapter != null) {
                    setAdapter(universalAdapter)

                    addItemDecoration(
                        MenuSpacingDecoration(
                            ProPlanSpacingConfigurationProvider(
                                HomeSpacingConfigurationProvider(adapter = universalAdapter),
                                universalAdapter
                            )
                        )
                    )
                }

                addItemDecoration(ItemDecorationWrapper(ProPlanItemDecorationProvider(this, this@ProPlanPageFragment)))
                addItemDecoration(MenuSpacingDecoration(ProPlanSpacingProvider(this@ProPlanPageFragment)))

                // Video snippets in the list use the default cache manager and player selector.
                setCacheManager(DefaultCacheManager)
                setPlayerSelector(PlayerSelectors.DEFAULT)
            }

            val initModel = init_model
            // ViewModelProvider returns an existing ProPlanPageViewModelImpl for this fragment
            // when there is one, so the factory and its init model take effect only on first
            // creation.
            viewModel = if (initModel != null) {
                ViewModelProvider(
                    this@ProPlanPageFragment, ProPlanPageViewModelFactory(this@ProPlanPageFragment, initModel)
                ).get(ProPlanPageViewModelImpl::class.java)
            } else {
                null
            }

            // Observers use viewLifecycleOwner, so they detach with the view and are added again
            // on the next onViewInflated; gold plan results go to onGoldPlanResult with position
            // 0.
            viewModel?.apply {
                pageModel.observe(viewLifecycleOwner, PageModelObserver(this@ProPlanPageFragment))
                getOverlayLiveData().observe(viewLifecycleOwner, OverlayStateObserver(this@ProPlanPageFragment))
                getHeaderLiveData().observe(viewLifecycleOwner, HeaderDataObserver(this@ProPlanPageFragment))
                getAssistedBuyingLiveData().observe(viewLifecycleOwner, AssistedBuyingObserver(this@ProPlanPageFragment))
                getButtonLiveData().observe(viewLifecycleOwner, ButtonDataObserver(this@ProPlanPageFragment))
                actionLiveData.observe(viewLifecycleOwner, ActionEventObserver(this@ProPlanPageFragment))
                goldPlanLiveData.observe(viewLifecycleOwner) { onGoldPlanResult(0, it) }
            }
            viewModel?.loadPage(false)

            LocationStore.getInstance().addLocationListener(this@ProPlanPageFragment.locationCallback)
            EventBus.subscribe(ProRefreshEvent, this@ProPlanPageFragment.eventListener)
        }
    }

    public override fun setupStatusBar() {
        super.setupStatusBar()
        // Looks up a StatusBarHandler among the parents and applies the default config; nothing
        // happens if none is found.
        this.getFromParent(StatusBarHandler::class.java)?.setStatusBarConfig(StatusBarConfig.DEFAULT_CONFIG)
    }

    /**
     * Every ProRefreshEvent reloads the page through refreshPage, and the event payload is
     * ignored.
     */
    var eventListener: Observer<AppEvent> = Observer {
        viewModel?.refreshPage()
    }

    var locationCallback: LocationCallback = LocationCallback()

    /**
     * Only location changes refresh the page; an unavailable location is ignored.
     */
    inner class LocationCallback : LocationChangeListener {
        public override fun onLocationUnavailable() {}

        public override fun onLocationChanged(loc: ZomatoLocation) {
            viewModel?.refreshPage()
        }
    }

    companion object {
        private const val ARG_INIT_MODEL: String = "init_model"

        /**
         * Stores the init model as Serializable under ARG_INIT_MODEL, the same key onViewInflated
         * reads, so the model comes back with the fragment's arguments when the fragment is
         * recreated.
         */
        public fun newInstance(initModel: ProHomePageInitModel): ProPlanPageFragment {
            val args: Bundle = Bundle()
            args.putSerializable(ARG_INIT_MODEL, initModel)
            val fragment: ProPlanPageFragment = ProPlanPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Posts a runnable that, after delayMillis (3000 ms when null), marks the animation started.
     * If the pill helper, its data and its views are present and shouldShow is not false, the
     * runnable builds an intro of icon enter (500 ms), then pill expand (900 ms) with the texts
     * fading in from 700 ms, then an optional collapse. When the stored checksum matches
     * data.checksum, the intro is skipped and the expanded pill is shown directly. The chosen set
     * goes into animatorSet so that onPause and onResume can pause and resume it.
     */
    fun scheduleAnimation() {
        val runnable = Runnable {
            // Set before the checks, so even when nothing is shown, onPause and onResume stop
            // cancelling and re-posting this runnable.
            animationStarted = true
            val helper = assistedBuyingAnimator
            val data = helper?.data
            // A null shouldShow counts as show; only an explicit false skips the animation.
            if (helper != null && data != null && data.shouldShow != false && helper.iconView != null &&
                helper.pillView2Bg != null && helper.pillView1Bg != null
            ) {
                // Icon enter
                val iconScaleXAnimator = helper.getIconEnterScaleXAnimator()
                val iconScaleYAnimator = helper.getIconEnterScaleYAnimator()
                val iconAlphaAnimator = ObjectAnimator.ofFloat(helper.iconView, "alpha", 0.0f, 1.0f)
                val bgEnterAnimator = helper.getBgEnterAnimator()
                val enterSet = AnimatorSet()
                enterSet.addListener(
                    PillEnterAnimatorListener(helper, iconScaleXAnimator, iconScaleYAnimator, iconAlphaAnimator, bgEnterAnimator)
                )
                enterSet.playTogether(iconScaleXAnimator, iconScaleYAnimator, iconAlphaAnimator, bgEnterAnimator)
                enterSet.duration = 500L
                enterSet.interpolator = FastOutSlowInInterpolator()

                // Pill expand, then texts fade in
                val pillScaleXAnimator = helper.getPillExpandScaleXAnimator()
                val pillScaleYAnimator = helper.getPillExpandScaleYAnimator()
                // Width grows from collapsedWidth to expandedWidth in step with the expand scale
                // animators, and each value is passed to PillWidthUpdateListener.
                val widthAnimator = ValueAnimator.ofInt(helper.collapsedWidth, helper.expandedWidth)
                widthAnimator.addUpdateListener(PillWidthUpdateListener(helper))
                val pillAlphaAnimator = ObjectAnimator.ofFloat(helper.pillView2Bg, "alpha", 0.0f, 1.0f)
                val expandSet = AnimatorSet()
                expandSet.playTogether(pillScaleXAnimator, pillScaleYAnimator, widthAnimator, pillAlphaAnimator)
                expandSet.duration = 900L
                val titleAlphaAnimator = ObjectAnimator.ofFloat(helper.titleView, "alpha", 0.0f, 1.0f)
                val subtitleAlphaAnimator = ObjectAnimator.ofFloat(helper.subtitleView, "alpha", 0.0f, 1.0f)
                val textSet = AnimatorSet()
                textSet.playTogether(titleAlphaAnimator, subtitleAlphaAnimator)
                textSet.duration = 500L
                val expandWithTextSet = AnimatorSet()
                expandWithTextSet.addListener(PillExpandAnimatorListener(helper, expandSet, textSet))
                expandWithTextSet.play(expandSet)
                // The text fade starts 700 ms into the 900 ms expand, so this set spans 1200 ms
                // (700 + 500).
                expandWithTextSet.play(textSet).after(700L)
                expandWithTextSet.interpolator = AccelerateDecelerateInterpolator()

                // Pill collapse
                val iconTranslation = helper.expandedWidth / 2f - helper.collapsedWidth / 2 + helper.horizontalOffset
                val iconTranslationAnimator = ObjectAnimator.ofFloat(helper.iconView, "translationX", iconTranslation)
                val pill1TranslationAnimator = ObjectAnimator.ofFloat(
                    helper.pillView1Bg, "translationX",
                    helper.expandedWidth / 2f - helper.collapsedWidth / 2 + helper.horizontalOffset
                )
                val pill2TranslationAnimator = ObjectAnimator.ofFloat(
                    helper.pillView2Bg, "translationX",
                    helper.expandedWidth.toFloat() - helper.collapsedWidth + helper.horizontalOffset
                )
                val pill2FadeOutAnimator = ObjectAnimator.ofFloat(helper.pillView2Bg, "alpha", 1.0f, 0.0f)
                // The container background fades out while the first pill's background fades in,
                // using drawable alpha values from 255 to 0 and from 0 to 255.
                val containerBgFadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    helper.containerView.background,
                    PropertyValuesHolder.ofInt("alpha", 255, 0)
                )
                val pill1BgFadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    helper.pillView1Bg.background,
                    PropertyValuesHolder.ofInt("alpha", 0, 255)
                )

                // Missing config colors fall back to default color resources; the container tint
                // animates from the expanded color to the collapsed color.
                val expandedBgColor = ZColorData.create(
                    helper.data?.floatingPillWidget?.expandedConfig?.bgColor1,
                    defaultColorRes = 2131100496
                ).getColor(AppContextProvider.context)
                val collapsedBgColor = ZColorData.create(
                    helper.data?.floatingPillWidget?.collapsedConfig?.bgColor1,
                    defaultColorRes = 2131100481
                ).getColor(AppContextProvider.context)
                val bgColorAnimator = ValueAnimator.ofArgb(expandedBgColor, collapsedBgColor)
                bgColorAnimator.addListener(PillColorAnimatorListener(helper))
                bgColorAnimator.addUpdateListener { animation ->
                    val color = animation.animatedValue as? Int
                    if (color != null) {
                        helper.containerView.background?.setTint(color)
                    }
                }

                // The icon's text color animates alongside, from the widget icon color to the
                // collapsed icon color, with the same fallback to default resources.
                val iconStartColor = ZColorData.create(
                    helper.data?.floatingPillWidget?.icon?.color,
                    defaultColorRes = 2131100481
                ).getColor(AppContextProvider.context)
                val iconEndColor = ZColorData.create(
                    helper.data?.floatingPillWidget?.collapsedConfig?.iconColor,
                    defaultColorRes = 2131100496
                ).getColor(AppContextProvider.context)
                val iconColorAnimator = ValueAnimator.ofArgb(iconStartColor, iconEndColor)
                iconColorAnimator.addUpdateListener { animation ->
                    val color = animation.animatedValue as? Int
                    if (color != null) {
                        helper.iconView?.setTextColor(color)
                    }
                }

                val collapseSet = AnimatorSet()
                collapseSet.addListener(
                    PillCollapseAnimatorListener(
                        helper, iconTranslationAnimator, bgColorAnimator, iconColorAnimator, pill1TranslationAnimator,
                        pill1BgFadeInAnimator, pill2TranslationAnimator, pill2FadeOutAnimator, containerBgFadeOutAnimator
                    )
                )
                // All eight collapse animators run together over 400 ms.
                collapseSet.playTogether(
                    iconTranslationAnimator, bgColorAnimator, iconColorAnimator, pill1TranslationAnimator,
                    pill1BgFadeInAnimator, pill2TranslationAnimator, pill2FadeOutAnimator, containerBgFadeOutAnimator
                )
                collapseSet.duration = 400L
                collapseSet.interpolator = AccelerateDecelerateInterpolator()

                // Enter followed by expand-with-text; this set is used on its own when
                // shouldCollapse is not true.
                val introSet = AnimatorSet()
                introSet.playSequentially(enterSet, expandWithTextSet)
                val introWithCollapseSet = AnimatorSet()
                // The collapse waits both for introSet to end and for a delay counted from the
                // start of the outer set, equal to the intro durations plus animationHoldTime
                // (3000 ms when absent); it starts once both are met.
                val collapseBuilder = introWithCollapseSet.play(collapseSet).after(introSet)
                val enterDuration = enterSet.duration
                val introDuration = expandWithTextSet.duration + enterDuration
                collapseBuilder.after(introDuration + (helper.data?.animationHoldTime ?: 3000L))

                val savedChecksum = Prefs.getString("zpro_assisted_buying_checksum", "")
                if (savedChecksum == helper.data?.checksum) {
                    // Same checksum as stored: skip the intro and show the expanded pill at once
                    val layoutParams = helper.pillView2Bg.layoutParams
                    layoutParams.width = helper.expandedWidth
                    helper.pillView2Bg.layoutParams = layoutParams
                    val skipIconScaleXAnimator = helper.getIconEnterScaleXAnimator()
                    val skipIconScaleYAnimator = helper.getIconEnterScaleYAnimator()
                    val skipPillScaleXAnimator = helper.getPillExpandScaleXAnimator()
                    val skipPillScaleYAnimator = helper.getPillExpandScaleYAnimator()
                    // Zero duration jumps the icon and pill scale animators straight to their end
                    // values, so only the 900 ms container fade-in is visible.
                    val skipSet = AnimatorSet()
                    skipSet.playTogether(skipIconScaleXAnimator, skipPillScaleXAnimator, skipPillScaleYAnimator, skipIconScaleYAnimator)
                    skipSet.duration = 0L
                    val containerAlphaAnimator = ObjectAnimator.ofFloat(helper.containerView, "alpha", 0.0f, 1.0f)
                    val showBgEnterAnimator = helper.getBgEnterAnimator()
                    val showSet = AnimatorSet()
                    showSet.addListener(PillShowAnimatorListener(helper, containerAlphaAnimator, showBgEnterAnimator))
                    showSet.playTogether(containerAlphaAnimator, showBgEnterAnimator)
                    showSet.duration = 900L
                    showSet.interpolator = AccelerateDecelerateInterpolator()
                    val resumedSet = AnimatorSet()
                    resumedSet.play(showSet).after(skipSet)
                    // With shouldCollapse true, the collapse follows showSet once 900 ms plus the
                    // hold time have passed, e.g. 3900 ms with the 3000 ms default.
                    if (helper.data?.shouldCollapse == true) {
                        val builder = resumedSet.play(collapseSet).after(showSet)
                        val showDuration = showSet.duration
                        builder.after(showDuration + (helper.data?.animationHoldTime ?: 3000L))
                    }
                    helper.animatorSet = resumedSet
                    resumedSet.addListener(SkippedIntroAnimatorListener(helper))
                    resumedSet.start()
                } else {
                    // Without a checksum match, shouldCollapse chooses between the intro with the
                    // timed collapse and the intro alone.
                    helper.animatorSet = if (helper.data?.shouldCollapse == true) introWithCollapseSet else introSet
                    helper.animatorSet?.let {
                        it.addListener(IntroAnimatorListener(helper))
                        it.start()
                    }
                }
            }
        }

        // Each call posts a new runnable; onPause's removeCallbacksAndMessages(null) is what
        // clears pending ones.
        handler.postDelayed(runnable, delayMillis ?: 3000L)
    }

    public override fun getLayoutResourceId(): Int = R.layout.pro_subscription_plan_page

}

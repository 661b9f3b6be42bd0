/*
 * Research page fragment that reads the init model from its arguments and builds a research view
 * model from it. It styles the toolbar, card container and header shadow, wires the collapsing app
 * bar listener and the recycler view, then attaches four LiveData observers and asks the view
 * model to refresh. Overlay, header, page list and scroll-position data flow from the view model
 * into observers that receive this fragment. Expandable-text taps in the list go back to the view
 * model through the adapter's interaction provider. Missing or mistyped arguments close the host
 * activity instead.
 */
package com.zomato.library.nutrition.pages.productAndResearch.research

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R as OrderingR
import com.library.zomato.ordering.feedback.helpers.FeedbackClient
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.views.GenericSpacingDecorationProvider
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.productAndResearch.NutritionProductAndResearchInitModel
import com.zomato.library.nutrition.views.NutritionAppBarLayoutStateChangeListener
import com.zomato.ui.android.baseClasses.BaseFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.R as UiLibR
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView
import com.zomato.ui.lib.organisms.snippets.textsnippet.type6.ZTextSnippetType6Data
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.setBackgroundGradientFromColors
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setMarginsDefault
import com.zomato.ui.lib.utils.setOvalBackgroundWithStroke
import app.home.listeners.SearchAdapterFactory
import lib.common.utils.helpers.ResourceUtils
import app.nutrition.research.BackButtonClickListener
import app.nutrition.research.ResearchCountObserver
import app.nutrition.research.ResearchHeaderObserver
import app.nutrition.research.ResearchListObserver
import app.nutrition.research.ResearchOverlayObserver
import app.nutrition.research.ResearchViewModel
import app.nutrition.research.ResearchViewModelContract
import app.nutrition.research.ResearchViewModelFactory
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration

class NutritionResearchFragment :
    BaseFragment() {

    companion object {
        const val EXTRA = "extra"
        const val KEY_INTERACTION_SOURCE_NUTRITION = "key_interaction_source_nutrition"
    }

    /**
     * Assigned only in onViewCreated when the init model is present; reading it earlier, or after
     * a missing extra, throws.
     */
    lateinit var viewModel: ResearchViewModelContract

    /**
     * Built on first access, which is the recycler view setup. It needs an attached activity
     * because of the non-null assertion. It forwards expandable-text clicks to viewModel, so
     * viewModel must already be set.
     */
    val adapter: UniversalAdapter by lazy {
        UniversalAdapter(
            SearchAdapterFactory.getDefaultTypes(
                interactionProvider = object : SnippetInteractionProvider(
                    activity!!,
                    KEY_INTERACTION_SOURCE_NUTRITION
                ) {
                    override fun onExpandableTextClicked(data: ZTextSnippetType6Data?) {
                        viewModel.onExpandableTextClicked(data)
                    }
                }
            )
        )
    }

    /**
     * Looked up from the inflated layout in onViewCreated; stays null when the init model is
     * missing.
     */
    var overlay: NitroOverlay<NitroOverlayData>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_nutrition_research, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // EXTRA is the same "extra" key the host activity uses when it builds this fragment's
        // arguments.
        val initModel = arguments?.getSerializable(EXTRA) as? NutritionProductAndResearchInitModel
        if (initModel != null) {
            // create viewModel
            viewModel = ViewModelProvider(
                this,
                ResearchViewModelFactory(initModel)
            ).get(ResearchViewModel::class.java)
            // init & customize view hierarchy
            overlay = view.findViewById(OrderingR.id.overlay)
            // toolbar back button
            requireView()
                .findViewById<ZIconFontTextView>(R.id.toolbar_arrow_back)
                ?.apply {
                    // Gives the back arrow an oval background with a stroke in the dark grey
                    // colour resource.
                    setOvalBackgroundWithStroke(
                        ResourceUtils.getColor(OrderingR.color.sushi_grey_900),
                        null,
                        null
                    )
                }
            requireView()
                .findViewById<ZIconFontTextView?>(R.id.toolbar_arrow_back)
                ?.apply {
                    // Back taps are handled by BackButtonClickListener, which receives this
                    // fragment.
                    setOnClickListener(BackButtonClickListener(this@NutritionResearchFragment)) // Set onClickListener
                }
            // toolbar top margin, only while the fragment is added and its activity is alive
            this@NutritionResearchFragment.let {
                // Yields the activity only when the fragment is added and the activity is neither
                // finishing nor destroyed; otherwise the null result skips the margin step below.
                getActivity()?.let { fa ->
                    if (it.isAdded && !fa.isFinishing and !fa.isDestroyed) fa else null
                }
            }
                ?.let {
                    requireView().findViewById<FrameLayout>(R.id.toolbarContainer)
                        .apply {
                            // The toolbar container's top margin is set to the value of
                            // ViewUtils.y for this fragment's context.
                            setMarginsDefault(
                                top = ViewUtils.y(this@NutritionResearchFragment.context)
                            )
                        }
                }
            // content container
            requireView()
                .findViewById<LinearLayout>(R.id.container)
                .apply {
                    // Turns the content container into a white card with the standard corner
                    // radius and a grey stroke of the dimen_one_point_five width.
                    setBackgroundWithStrokeDefault(
                        color = ResourceUtils.getColor(R.color.sushi_color_white),
                        cornerRadius = this@NutritionResearchFragment.resources.getDimension(UiLibR.dimen.sushi_corner_radius),
                        strokeColor = ResourceUtils.getColor(R.color.sushi_grey_100),
                        strokeWidth = this@NutritionResearchFragment.resources.getDimensionPixelOffset(R.dimen.dimen_one_point_five)
                    )
                }
            // app bar
            requireView().apply {
                // The listener gets the toolbar title, app bar shadow, toolbar container, back
                // arrow and this fragment. It also gets the gradient view as expanded content and
                // a transparent status bar flag.
                NutritionAppBarLayoutStateChangeListener(
                    findViewById(R.id.toolbarTitle),
                    findViewById(R.id.appBarShadow),
                    findViewById(R.id.toolbarContainer),
                    findViewById<ZIconFontTextView>(R.id.toolbar_arrow_back),
                    this@NutritionResearchFragment,
                    expandedContent = findViewById(R.id.topViewPagerGradient),
                    transparentStatusBar = true
                )
                    .let {
                        // Registering it on the app bar makes it run on every vertical offset
                        // change while the bar collapses or expands.
                        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(it)
                    }
                // header container shadow
                findViewById<View>(R.id.headerContainerShadow)
                    .apply {
                        // The header shadow gradient runs through these four colour resources in
                        // the given order, ending at the transparent one.
                        setBackgroundGradientFromColors(
                            intArrayOf(
                                R.color.color_black_alpha_eighty,
                                R.color.color_black_alpha_sixty,
                                R.color.color_black_alpha_forty_four,
                                R.color.color_transparent
                            )
                        )
                    }
                // rv
                findViewById<ZTouchInterceptRecyclerView>(R.id.rv)
                    .apply {
                        // The layout manager comes from FeedbackClient for the context and is left
                        // null if the fragment has no context.
                        layoutManager = this@NutritionResearchFragment.context?.let { ctx ->
                            FeedbackClient.getLayoutManager(ctx)
                        }
                        // This first access creates the lazy adapter; the spacing decoration below
                        // reads from that same instance.
                        adapter = this@NutritionResearchFragment.adapter
                        addItemDecoration(
                            MenuSpacingDecoration(
                                GenericSpacingDecorationProvider(
                                    this@NutritionResearchFragment.adapter
                                )
                            )
                        )
                    }
            }
            // create observers
            viewModel.overlayLiveData.observe(viewLifecycleOwner, ResearchOverlayObserver<NitroOverlayData>(this))
            // Observers are bound to viewLifecycleOwner so they stop with the view rather than the
            // fragment, and each one receives this fragment.
            viewModel.headerData.observe(viewLifecycleOwner, ResearchHeaderObserver<NutritionResearchHeaderData?>(this))
            viewModel.pageDataLD.observe(viewLifecycleOwner, ResearchListObserver<List<UniversalRvData>>(this))
            viewModel.scrollPositionLiveData.observe(viewLifecycleOwner, ResearchCountObserver<Int>(this))
            // Called only after all four observers are attached, so the results of the refresh
            // reach them.
            viewModel.refreshData()
        } else {
            // if the incoming data is null
            activity?.finish()
        }
    }
}

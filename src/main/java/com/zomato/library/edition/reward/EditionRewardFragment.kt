/*
 * Shows the rewards page as one RecyclerView whose UniversalAdapter renders every snippet type the
 * page may contain, with spacing and span sizes worked out per item. The view model's repository
 * exposes pageLiveData and monthLiveData, and registerObservers maps each of them into adapter
 * items, page-level data, button data and loading state, all bound to the view lifecycle.
 * onViewCreated starts the first page load. A tap on the edition switcher posts a loading value to
 * monthLiveData and fetches that month. During that fetch a month container covers the tapped row
 * until the month items arrive and hide it.
 */
package com.zomato.library.edition.reward

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.network.api.service.ServiceFactory as RetrofitHelper
import app.edition.api.EditionApi
import app.modules.library.edition.EditionConstants
import app.modules.library.edition.common.contracts.EditionRewardActivityContract
import app.modules.library.edition.common.renderers.EditionCardRenderer
import app.modules.library.edition.common.renderers.EditionFooterRenderer
import app.modules.library.edition.common.renderers.EditionHeaderRenderer
import app.modules.library.edition.common.renderers.EditionSwitcherRenderer
import app.modules.library.edition.misc.renderers.EditionBadgeRenderer
import app.modules.library.edition.misc.renderers.EditionButtonRenderer
import app.modules.library.edition.misc.renderers.EditionImageTextType3Renderer
import app.modules.library.edition.reward.EditionRewardButtonListener
import app.modules.library.edition.reward.EditionRewardButtonMapper
import app.modules.library.edition.reward.EditionRewardButtonObserver
import app.modules.library.edition.reward.EditionRewardCallback
import app.modules.library.edition.reward.EditionRewardCardListener
import app.modules.library.edition.reward.EditionRewardGridItemListener
import app.modules.library.edition.reward.EditionRewardHorizontalItemListener
import app.modules.library.edition.reward.EditionRewardImageTextListener
import app.modules.library.edition.reward.EditionRewardImageTextType3Listener
import app.modules.library.edition.reward.EditionRewardItemsMapper
import app.modules.library.edition.reward.EditionRewardListItemListener
import app.modules.library.edition.reward.EditionRewardMonthItemsMapper
import app.modules.library.edition.reward.EditionRewardPageMapper
import app.modules.library.edition.reward.EditionRewardPageObserver
import app.modules.library.edition.reward.EditionRewardRepository
import app.modules.library.edition.reward.EditionRewardSectionHeaderListener
import app.modules.library.edition.reward.EditionRewardSpanLayoutConfigProvider
import app.modules.library.edition.reward.EditionRewardStateObserver
import app.modules.library.edition.reward.EditionRewardSwitcherListener
import app.modules.library.edition.reward.EditionRewardViewModel
import app.modules.ui.android.pages.empty.renderers.EmptyStateRenderer
import app.modules.ui.lib.organisms.snippets.cards.grid.CardSnippetRenderer
import app.modules.ui.lib.organisms.snippets.viewpager.generic.ViewPagerGenericRenderer
import app.modules.ui.lib.utils.rv.decoration.SpacingConfigItemDecoration
import app.modules.ui.lib.utils.rv.renderers.ImageTextGridRenderer
import app.modules.ui.lib.utils.rv.renderers.ImageTextListRenderer
import app.modules.ui.lib.utils.rv.renderers.ImageTextSnippetRenderer
import app.modules.ui.lib.utils.rv.renderers.ImageTextSnippetType25Renderer
import app.modules.ui.lib.utils.rv.renderers.ProgressCircleRenderer
import app.modules.ui.lib.utils.rv.renderers.SectionHeaderRenderer
import app.modules.ui.lib.utils.rv.renderers.TextViewItemRenderer
import app.modules.ui.lib.utils.rv.renderers.base.HorizontalRvRenderer
import com.zomato.commons.network.Resource
import com.zomato.library.edition.R
import com.zomato.library.edition.dashboard.models.EditionSwitchData
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.ui.android.baseClasses.BaseFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class EditionRewardFragment : BaseFragment() {

    companion object {
        const val TAG = "EditionRewardFragment"
        /**
         * The arguments are an empty Bundle, so every instance starts the same way.
         */
        fun newInstance(): EditionRewardFragment {
            val args = Bundle()
            val fragment = EditionRewardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so the repository field declared further down is already built when the factory first
     * reads it; the provider scopes the view model to this fragment.
     */
    val viewModel by lazy {
        ViewModelProvider(this, EditionRewardViewModel.Factory(repository)).get(EditionRewardViewModel::class.java)
    }

    /**
     * Several listeners receive this fragment so taps can call back into it. EditionCardRenderer
     * and ImageTextGridRenderer appear at the top level and also inside the nested renderer lists
     * of the horizontal and view pager renderers.
     */
    val adapter = UniversalAdapter(
        listOf(
            TextViewItemRenderer(),
            ImageTextSnippetType25Renderer(),
            EditionHeaderRenderer(),
            ViewPagerGenericRenderer(listOf(EditionCardRenderer())),
            EditionCardRenderer(),
            ImageTextSnippetRenderer(EditionRewardImageTextListener(this)),
            CardSnippetRenderer(EditionRewardCardListener()),
            EditionImageTextType3Renderer(EditionRewardImageTextType3Listener(this)),
            HorizontalRvRenderer(
                listOf(
                    ProgressCircleRenderer(2),
                    EditionBadgeRenderer(),
                    EditionCardRenderer(),
                    ImageTextGridRenderer(EditionRewardHorizontalItemListener())
                )
            ),
            EditionButtonRenderer(EditionRewardButtonListener(this)),
            ImageTextListRenderer(EditionRewardListItemListener()),
            ImageTextGridRenderer(EditionRewardGridItemListener(this)),
            SectionHeaderRenderer(EditionRewardSectionHeaderListener()),
            EditionSwitcherRenderer(EditionRewardSwitcherListener(this)),
            EditionFooterRenderer(),
            EmptyStateRenderer()
        )
    )
    /**
     * Builds one Retrofit-backed EditionApi per fragment instance. The shown code uses this field
     * only to build the view model's factory; everything else reaches the repository as
     * viewModel.repository.
     */
    private val repository =
        EditionRewardRepository(RetrofitHelper.createRetrofitService(EditionApi::class.java) as EditionApi)

    private var rewardRecyclerView: RecyclerView? = null
    /**
     * Set in onAttach only when the host implements the contract, and cleared in onDetach;
     * otherwise it stays null.
     */
    var listener: EditionRewardActivityContract? = null
    private var monthContainer: FrameLayout? = null
    var overlay: NitroOverlay<NitroOverlayData>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EditionRewardActivityContract) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edition_reward, container, false)
        rewardRecyclerView = view.findViewById<RecyclerView>(R.id.rv_edition_reward)?.apply {
            this.adapter = this@EditionRewardFragment.adapter
            // Spacing is decided by looking up items by position in the same adapter the list
            // shows, so it follows whatever setData delivered last.
            addItemDecoration(SpacingConfigItemDecoration(EditionRewardSpacingConfiguration(this@EditionRewardFragment.adapter)))
            layoutManager = SpanLayoutConfigGridLayoutManager(
                activity,
                spanLayoutConfigProvider = EditionRewardSpanLayoutConfigProvider(this@EditionRewardFragment)
            )
        }
        overlay = view.findViewById(R.id.overlay_edition_reward)
        monthContainer = view.findViewById(R.id.fl_reward_month)
        // Observers are registered once per created view and tied to viewLifecycleOwner, so they
        // end when the view is destroyed and are added afresh for a recreated view.
        registerObservers()
        return view
    }

    private fun registerObservers() {
        // Four separate transformations map pageLiveData, so a single page result updates
        // page-level views, list items, loading state and the button independently.
        Transformations.map(
            viewModel.repository.pageLiveData,
            EditionRewardPageMapper(viewModel)
        ).observe(viewLifecycleOwner, EditionRewardPageObserver(this))

        Transformations.map(
            viewModel.repository.pageLiveData,
            EditionRewardItemsMapper(viewModel)
        ).observe(viewLifecycleOwner, Observer { items -> setAdapterItems(items) })

        // The mediator forwards the latest value from either source, so the state observer reacts
        // both to the page load and to each month fetch, whichever emitted last.
        MediatorLiveData<Resource<*>>().apply {
            addSource(viewModel.repository.pageLiveData) { value = it }
            addSource(viewModel.repository.monthLiveData) { value = it }
        }.observe(viewLifecycleOwner, EditionRewardStateObserver(this))

        Transformations.map(
            viewModel.repository.monthLiveData,
            EditionRewardMonthItemsMapper
        ).observe(viewLifecycleOwner, Observer { items -> setMonthList(items) })

        Transformations.map(viewModel.repository.pageLiveData, EditionRewardButtonMapper)
            .observe(viewLifecycleOwner, EditionRewardButtonObserver(this))
    }

    /**
     * Replaces the whole adapter list, then lets EditionRewardSetAdapterItemsListener push any
     * stored progress value into the progress row; that step is skipped while no RecyclerView is
     * bound.
     */
    private fun setAdapterItems(items: List<UniversalRvData>?) {
        adapter.setData(items)
        rewardRecyclerView?.let(EditionRewardSetAdapterItemsListener(this))
    }

    /**
     * Month items go into the same adapter and replace the page items. The month container is then
     * hidden again, which ends the cover that onEditionSwitchClicked showed.
     */
    private fun setMonthList(items: List<UniversalRvData>?) {
        adapter.setData(items)
        rewardRecyclerView?.let(EditionRewardSetMonthListListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every newly created view starts a fresh page load, including one created after the view
        // is recreated.
        viewModel.loadPage()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference once the fragment is detached means nothing can call into the old
        // host through it.
        this.listener = null
    }

    /**
     * A null data or a null id ends the method before any state changes.
     */
    fun onEditionSwitchClicked(data: EditionSwitchData?, index: Int) {
        val id = data?.id ?: return
        // The id goes into the shared request model that postRewards sends. setMonthVisible later
        // reads the index as a layout position to find the tapped row.
        viewModel.requestModel.dateIdentifier = id
        viewModel.selectedIndex = index
        val switcherIndex = adapter.items.indexOfFirst { item -> item is EditionSwitcherModel }
        (adapter.getItem(switcherIndex) as? EditionSwitcherModel)?.let { model ->
            model.leftAction?.isDisabled = true
            model.rightAction?.isDisabled = true
            // Redraws the switcher row with both arrows marked disabled while the month request
            // runs.
            adapter.notifyItemChanged(switcherIndex)
        }
        setMonthVisible(true)
        val repository = viewModel.repository
        val requestModel = viewModel.requestModel
        // Posting the loading value first lets the mediator report loading before the response
        // exists; EditionRewardCallback gets the repository whose monthLiveData setMonthList
        // observes.
        repository.monthLiveData.postValue(Resource.loading())
        repository.api.postRewards(EditionConstants.queryParams, requestModel)
            .enqueue(EditionRewardCallback(repository))
    }

    /**
     * Showing places the month container at the tapped row's top and sizes it to the screen
     * height; hiding only sets it gone.
     */
    fun setMonthVisible(visible: Boolean) {
        if (visible) {
            monthContainer?.isVisible = true
            rewardRecyclerView?.run {
                val layoutManager = layoutManager ?: return@run
                // A null selectedIndex returns from setMonthVisible itself, not just from the run
                // block, and the container has already been made visible above.
                val selectedView = layoutManager.findViewByPosition(viewModel.selectedIndex ?: return) ?: return@run
                monthContainer?.y = selectedView.top.toFloat()
                val params = monthContainer?.layoutParams ?: return@run
                val act = activity ?: return@run
                // Soft navigation keys take screen height that getMetrics leaves out
                val hasSoftKeys =
                    act.resources?.getIdentifier("config_showNavigationBar", "bool", "android").run {
                        this != null && this > 0 && act.resources.getBoolean(this)
                    }
                // Pairs the usable display height with its metrics object so that the same object
                // can be refilled with the real display size below.
                val display = DisplayMetrics().run {
                    act.windowManager.defaultDisplay.getMetrics(this)
                    heightPixels to this
                }
                // The height is the usable height plus whatever extra the real display adds when
                // soft keys are present. For example, a usable height of 1920 and a real height of
                // 2040 give 120 extra and a height of 2040; without soft keys the height stays
                // 1920.
                params.height = display.first.run {
                    if (hasSoftKeys) {
                        act.windowManager.defaultDisplay.getRealMetrics(display.second)
                        display.second.heightPixels.run {
                            // The check keeps a real height that is not larger from producing a
                            // negative difference; in that case nothing is added.
                            if (this > display.first)
                                this - display.first
                            else
                                0
                        }
                    } else {
                        0
                    }
                }.plus(display.first)
                monthContainer?.layoutParams = params
            }
        } else {
            monthContainer?.isGone = true
        }
    }
}

/*
 * Shows KYC options as a horizontally paging card list, with a page indicator, a submit button and
 * a loading overlay. The view model is built lazily and scoped to the fragment, and its requester
 * does the fetching. onViewCreated attaches observers for the view model's LiveData, subscribes to
 * the refresh event on EventBus and starts the first fetch. postKYCOptionsData reads the stepper
 * position, looks up the adapter item at that position and passes its id and location flag to the
 * view model. onDetach drops the host references and the EventBus subscription.
 */
package com.zomato.library.edition.options

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.models.EditionSelectorData
import com.zomato.ui.android.baseClasses.BaseFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.indicator.OverflowPagerIndicator
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.data.radiobutton.ZRadioButtonData
import shared.app.library.edition.common.listeners.EditionFormListener
import shared.app.library.edition.common.renderers.EditionRadioRenderer
import shared.app.library.edition.common.renderers.EditionDividerRenderer
import app.edition.api.form.generic.EditionOverlayFactory
import shared.app.library.edition.base.helpers.EditionEvents
import shared.app.library.edition.base.helpers.EditionStateHolder
import shared.app.library.edition.base.callbacks.EditionSheetCallbacks
import shared.app.library.edition.base.callbacks.EditionSheetListener
import shared.app.library.edition.base.renderers.EditionHorizontalRenderer
import shared.app.library.edition.base.renderers.EditionSelectorRenderer
import shared.app.library.edition.base.renderers.EditionSpacerRenderer
import edition.kyc.options.ui.EditionKYCCardRenderer
import edition.kyc.options.ui.EditionKYCInteractionImpl
import shared.app.library.edition.options.EditionKYCOptionsRequester
import shared.app.library.edition.options.EditionKYCOptionsViewModel
import shared.app.library.edition.options.KycFabObserver
import shared.app.library.edition.options.KycFetchObserver
import edition.kyc.options.ui.KycFormObserver
import shared.app.library.edition.options.KycItemPairObserver
import shared.app.library.edition.options.KycItemsObserver
import edition.kyc.options.ui.KycListObserver
import shared.app.library.edition.options.KycMenuObserver
import edition.kyc.options.ui.KycRadioAltListener
import edition.kyc.options.ui.KycRadioListener
import edition.kyc.options.ui.KycRefreshObserver
import edition.kyc.options.ui.KycSelectorListener
import shared.app.library.edition.options.KycSubmitListener
import shared.app.library.edition.options.KycSubmitObserver
import shared.app.ui.lib.organisms.snippets.imagetext.type19.indicator.IndicatorScrollListener
import shared.app.ui.android.decoration.ItemSpacingDecoration
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Scroll and update callbacks from the sheet are passed straight to stateHolder, which keeps the
 * per-item state.
 */
class EditionKYCOptionsFragment : BaseFragment(), EditionSheetCallbacks {

    /**
     * Public so that collaborators holding the fragment can reach the same state that the sheet
     * callbacks update.
     */
    val stateHolder = EditionStateHolder()

    /**
     * Built on the first read of adapter, which happens in onCreateView. Each renderer gets a
     * listener or interaction object holding this fragment, so clicks come back here, for example
     * to onRadioClick.
     */
    private val adapterLazy = lazy {
        UniversalAdapter(
            listOf(
                EditionKYCCardRenderer(
                    2,
                    interaction = EditionKYCInteractionImpl(this)
                ),
                EditionSpacerRenderer(),
                EditionRadioRenderer(KycRadioListener(this)),
                EditionDividerRenderer(),
                EditionSelectorRenderer(KycSelectorListener(this)),
                EditionHorizontalRenderer(
                    listOf(
                        EditionRadioRenderer(KycRadioAltListener(this))
                    ),
                    1
                )
            )
        )
    }


    /**
     * All view fields stay null until onCreateView assigns them with findViewById, so every use
     * goes through a safe call.
     */
    var kycBannerText: ZTextView? = null
    var formListContainer: LinearLayout? = null
    var formRecyclerView: RecyclerView? = null
    var submitButton: ZButton? = null
    var footerText: ZTextView? = null
    var overlay: NitroOverlay<NitroOverlayData>? = null
    var cardIndicator: OverflowPagerIndicator? = null

    /**
     * ViewModelProvider(this, factory) ties the view model to the fragment, so a later access
     * returns the same instance rather than building a new requester.
     */
    private val viewModelLazy = lazy {
        val factory = EditionKYCOptionsViewModel.Companion.Factory(EditionKYCOptionsRequester())
        ViewModelProvider(this, factory)[EditionKYCOptionsViewModel::class.java]
    }
    /**
     * Set in onAttach only when the host activity implements these interfaces, and cleared in
     * onDetach.
     */
    var listener: EditionFormListener? = null
    var callback: EditionSheetListener? = null
    /**
     * Holds the current refresh subscription so that it can be removed from EventBus in
     * onViewCreated or onDetach.
     */
    var eventObserver: Observer<AppEvent>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EditionFormListener) {
            this.listener = context
        }
        if (context is EditionSheetListener) {
            this.callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_edition_kyc_form, container, false)
        formListContainer = view.findViewById(R.id.ll_form_list_container)
        kycBannerText = view.findViewById(R.id.tv_kyc_banner)
        formRecyclerView = view.findViewById(R.id.rv_edition_form)
        submitButton = view.findViewById(R.id.btn_edition_form_submit)
        footerText = view.findViewById(R.id.tv_edition_form_footer)
        overlay = view.findViewById(R.id.overlay_edition_form)
        cardIndicator = view.findViewById(R.id.indicator_kyc_card)

        // Uses 5, the same value that showOverlay passes to EditionOverlayFactory.show.
        overlay?.setSizeType(5)

        formRecyclerView?.adapter = adapter
        // The horizontal layout together with the PagerSnapHelper below makes each fling settle on
        // a single card.
        formRecyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        formRecyclerView?.addItemDecoration(ItemSpacingDecoration())

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(formRecyclerView)

        // Binds the card indicator to the list's scroll position
        formRecyclerView?.let { recyclerView ->
            cardIndicator?.let { indicator ->
                indicator.recyclerView = recyclerView
                // The indicator stores the listener and the list also registers it, so scroll
                // events reach the indicator along with the snap helper and layout manager.
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    val scrollListener = IndicatorScrollListener(indicator, snapHelper, layoutManager)
                    indicator.scrollListener = scrollListener
                    recyclerView.addOnScrollListener(scrollListener)
                }
            }
        }

        (submitButton)?.setOnClickListener(KycSubmitListener(this))

        return view
    }



    /**
     * Both callbacks return whatever stateHolder returns for the same arguments.
     */
    override fun onItemScrolled(position: Int, id: String?, recyclerView: RecyclerView) =
        stateHolder.onItemScrolled(position, id, recyclerView)

    override fun onItemUpdated(position: Int, id: String?, adapter: UniversalAdapter) =
        stateHolder.onItemUpdated(position, id, adapter)

    /**
     * The flag picks the overlay data, and the overlay is shown with size type 5, the same value
     * set in onCreateView.
     */
    fun showOverlay(show: Boolean) {
        val overlayData = EditionOverlayFactory.buildData(show)
        EditionOverlayFactory.show(overlay, overlayData, 5)
    }

    /**
     * Nothing is posted while stepperStateLiveData is null. Otherwise its toInt() value is taken
     * as the adapter position. A card or a selector at that position sends its own id and flag.
     * For a HorizontalRvData, the same position indexes its inner list. With stepper 1 and three
     * inner cards, inner card 1 is sent. If that index is out of range or is not a card, false and
     * a null id are sent. Items of any other type send nothing.
     */
    fun postKYCOptionsData() {
        // if data can be posted
        viewModel.stepperStateLiveData?.let { stepperState ->
            val position = stepperState.toInt()
            when (val data = adapter.getItem(position) as UniversalRvData?) {
                is EditionKYCCardModel -> {
                    viewModel.selectItem(data.shouldCaptureLocation ?: false, data.id)
                }
                is EditionSelectorData -> {
                    viewModel.selectItem(data.shouldCaptureLocation ?: false, data.id)
                }
                is HorizontalRvData -> {
                    val horizontalData = data.horizontalListItems
                            ?.getOrNull(position) as? EditionKYCCardModel
                    viewModel.selectItem(
                            horizontalData?.shouldCaptureLocation ?: false, horizontalData?.id
                    )
                }
            }
        }
    }

    val viewModel: EditionKYCOptionsViewModel
        get() = viewModelLazy.value

    /** A radio option chosen: it is marked, and the other options of its group are not. */
    fun onRadioClick(position: Int, groupId: String?, adapter: UniversalAdapter) {
        // Only radios whose group id equals groupId are changed, so other groups keep their
        // selection. A null groupId matches radios with a null group. Example: radios of group "g"
        // at 2, 3 and 4, and a click at 3: item 3 is selected, items 2 and 4 are cleared, and
        // three rows are rebound.
        adapter.items.forEachIndexed { index, item ->
            if (item is ZRadioButtonData && item.radioGroupID == groupId) {
                item.isSelected = index == position
                adapter.notifyItemChanged(index)
            }
        }
    }

    /** Loads the page again. */
    fun fetchPageData() {
        // A fresh request is sent with requestParam left null, unlike the refresh event path,
        // which sets it.
        viewModel.optionsRequester.fetch(EditionKYCOptionsGetRequestModel())
    }

    /** The submit button can't be tapped while an option is being posted or the location fetched. */
    fun showPositiveButtonLoading(loading: Boolean) {
        // Does nothing before onCreateView, because submitButton is still null then.
        submitButton?.isEnabled = !loading
    }

    val adapter: UniversalAdapter
        get() = adapterLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing these references and the EventBus subscription stops the host and the bus from
     * keeping a detached fragment reachable.
     */
    override fun onDetach() {
        super.onDetach()
        this.listener = null
        this.callback = null
        eventObserver?.let {
            EventBus.unsubscribe(EditionEvents.refreshEvent, it)
        }
        eventObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and attached again when onViewCreated runs for a new view.
        viewModel.userTriggeredItemPositions.observe(viewLifecycleOwner, KycFormObserver(this))
        viewModel.bannerLiveData.observe(viewLifecycleOwner, KycListObserver(this))
        viewModel.fabList.observe(viewLifecycleOwner, KycFabObserver(this))
        // The lambda given for retry sends a new fetch request each time it runs.
        viewModel.itemPairLiveData.getRetryLiveData {
            val request = EditionKYCOptionsGetRequestModel()
            viewModel.optionsRequester.fetch(request)
        }.observe(viewLifecycleOwner, KycFetchObserver(this))
        viewModel.itemPairLiveData.getStateLiveData().observe(viewLifecycleOwner, KycItemPairObserver(this))
        viewModel.submitLiveData.observe(viewLifecycleOwner, KycSubmitObserver(this))
        viewModel.menuItemsLiveData.observe(viewLifecycleOwner, KycMenuObserver(this))
        viewModel.itemsToTrack.observe(viewLifecycleOwner, KycItemsObserver(this))

        // A recreated view calls onViewCreated again, so any earlier subscription is removed
        // first. This keeps a single observer on refreshEvent.
        eventObserver?.let {
            EventBus.unsubscribe(EditionEvents.refreshEvent, it)
        }
        val refreshObserver = KycRefreshObserver<AppEvent>(this)
        eventObserver = refreshObserver
        EventBus.subscribe(EditionEvents.refreshEvent, refreshObserver)
        // The page is fetched on every view creation, after all observers above are attached.
        val request = EditionKYCOptionsGetRequestModel()
        viewModel.optionsRequester.fetch(request)
    }

    companion object
}

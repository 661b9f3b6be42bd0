/*
 * Shows the edition dashboard: a card snippet, top and bottom boxes, and a bottom sheet whose
 * RecyclerView is fed by one UniversalAdapter. onCreateView finds the views and sets up the sheet
 * behavior, adapter, pagination and box listeners. onViewCreated subscribes observer objects to
 * the view model's LiveData and then starts loadDashboard. The companion helpers take the fragment
 * as an argument and work on its internal fields, which onDestroyView nulls, so those helpers
 * reach the views only through safe calls. A box button whose deeplink starts with pay_bill opens
 * the pay-bill screen for a result, and an OK result can open a dynamic sheet and reload the
 * dashboard.
 */
package com.zomato.library.edition.dashboard.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zomato.commons.network.Resource
import com.zomato.library.edition.R
import com.zomato.library.edition.dashboard.models.EditionDashboardRequestModel
import com.zomato.library.edition.dashboard.models.EditionSwitchData
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.library.edition.dashboard.viewholders.EditionCardBoxVH
import com.zomato.library.edition.form.models.EditionCreditLimitData
import com.zomato.library.edition.misc.models.EditionAPIData
import com.zomato.library.edition.misc.views.EditionCardSnippetType2View
import com.zomato.library.edition.paybill.EditionPayBillActivity
import com.zomato.ui.android.baseClasses.BaseFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.atom.ZProgressBar
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.network.api.service.ServiceFactory as RetrofitHelper
import app.edition.api.EditionDeepLinkRouter
import app.edition.api.EditionApi as EditionServices
import app.edition.dashboard.EditionDashboardViewModel
import app.edition.dashboard.SecondaryLoadCallback
import app.edition.dashboard.listeners.ButtonClickHandler
import app.edition.dashboard.listeners.CategoryFilterListener
import app.edition.dashboard.listeners.CollapseBottomSheetRunnable
import app.edition.dashboard.listeners.FilterStateObserver
import app.edition.dashboard.listeners.OverlayObserver
import app.edition.dashboard.listeners.PaginationHandler
import app.edition.dashboard.listeners.SnippetClickListener
import app.edition.dashboard.listeners.SpacingConfigProvider
import app.edition.dashboard.listeners.SwitchClickHandler
import app.edition.dashboard.listeners.TextDataObserver
import app.edition.dashboard.listeners.TopSectionObserver
import app.edition.dashboard.listeners.TransactionClickHandler
import app.edition.dashboard.pagination.DashboardPagination
import core.app.library.edition.dashboard.renderers.CategoryDelegate
import core.app.library.edition.dashboard.renderers.SwitchDelegate
import core.app.library.edition.dashboard.renderers.TransactionDelegate
import core.app.library.edition.misc.interactions.EditionRepository
import core.app.library.edition.misc.renderers.ButtonDelegate
import app.edition.form.ListRepository
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import core.app.ui.lib.organisms.snippets.renderers.SnippetDelegate
import core.app.ui.lib.organisms.snippets.renderers.SpacerDelegate
import core.app.ui.lib.organisms.snippets.renderers.horizontal.CategoryListDelegate
import unnamed.ListObserver
import unnamed.LoadingObserver

class EditionDashboardFragment : BaseFragment(), EditionCardSnippetType2View.Interaction {
    /**
     * Created on first access, which is the isLoaded write in onCreateView, and scoped to this
     * fragment through ViewModelProvider, so it outlives view recreation.
     */
    internal val viewModel: EditionDashboardViewModel by lazy {
        ViewModelProvider(this).get(EditionDashboardViewModel::class.java)
    }

    // layout references
    internal var overlay: NitroOverlay<NitroOverlayData>? = null
    private var transactionSheet: LinearLayout? = null
    internal var transactionProgressBar: ZProgressBar? = null
    private var transactionOverlay: View? = null
    internal var snippetView: EditionCardSnippetType2View? = null
    internal var topBox: EditionCardBoxVH? = null
    internal var bottomBox: EditionCardBoxVH? = null
    internal var transactionList: RecyclerView? = null
    /**
     * Read only in onImageLoaded, as the on-screen point that marks where the bottom sheet's peek
     * area ends.
     */
    private var dummyView: View? = null

    // bottom sheet behavior
    internal var sheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    // adapter
    internal val adapter = UniversalAdapter(
        listOf(
            SpacerDelegate(),
            TransactionDelegate(TransactionClickHandler(this), true),
            SwitchDelegate(SwitchClickHandler(this)),
            SnippetDelegate(SnippetClickListener()),
            ButtonDelegate(interaction = ButtonClickHandler(this)),
            CategoryListDelegate(listOf(CategoryDelegate(CategoryFilterListener((this)))))
        )
    )

    /**
     * Shared by the top and bottom boxes. It does nothing when the fragment is not added or the
     * host activity is finishing or destroyed, so a late click never starts an activity on a dead
     * host.
     */
    private val buttonClickListener = object : EditionCardBoxVH.ButtonClickListener {
        override fun onButtonClick(data: ButtonData) {
            val hostActivity = if (isAdded) activity else null
            if (hostActivity == null || hostActivity.isFinishing || hostActivity.isDestroyed) return
            val url = (data.clickAction?.actionData as? DeeplinkActionData)?.url
            when {
                // Uses ignoreCase, so "PAY_BILL..." also matches; a null url or a non-deeplink
                // action falls to the else branch.
                url?.startsWith("pay_bill", true) == true -> {
                    // Started from the fragment, so the result returns to this fragment's
                    // onActivityResult under PAY_BILL_REQUEST_CODE; an enter animation of 0 means
                    // none, and the old screen fades out.
                    startActivityForResult(
                        Intent(hostActivity, EditionPayBillActivity::class.java),
                        PAY_BILL_REQUEST_CODE,
                        ActivityOptionsCompat.makeCustomAnimation(hostActivity, 0, R.anim.fade_out_fast).toBundle()
                    )
                }
                else -> data.clickAction?.let { clickAction ->
                    val currentActivity = activity ?: return
                    // The handler is nullable; when none is set, the click is silently dropped.
                    EditionDeepLinkRouter.handler?.handleAction(currentActivity, clickAction, true)
                }
            }
        }
    }

    /**
     * Set in onAttach only when the host implements EditionRepository, and cleared in onDetach so
     * the fragment does not hold a detached activity.
     */
    var interactionListener : EditionRepository? = null

    /**
     * Ignores the click when the fragment is detached, the host is ending, or data is null, and
     * otherwise routes the card image's click action.
     */
    override fun onCardClicked(data: EditionCreditLimitData?) {
        val hostActivity = if (isAdded) activity else null
        if (hostActivity == null || hostActivity.isFinishing || hostActivity.isDestroyed || data == null) return
        val clickAction = data.imageData?.clickAction
        if (clickAction != null) EditionDeepLinkRouter.handler?.handleAction(hostActivity, clickAction, true)
    }

    /**
     * Sizes the bottom sheet's peek height so it fills the gap from the bottom edge of the bottom
     * box down to the top of the dummy view.
     */
    override fun onImageLoaded() {
        val dummyLocationArray = intArrayOf(0, 0)
        dummyView?.getLocationOnScreen(dummyLocationArray)
        val containerLocationArray = intArrayOf(0, 0)
        val bottomContainer = bottomBox
        bottomContainer?.getLocationOnScreen(containerLocationArray)
        // A zero Y means dummyView is missing or has not moved from the top, so the array keeps
        // its initial value and the peek height is left unchanged.
        if (dummyLocationArray[1] != 0) {
            // the sheet peeks into the space between the bottom box and the dummy view
            val peekHeight = dummyLocationArray[1] - (containerLocationArray[1] + (bottomContainer?.height ?: 0))

            // With the dummy view at y=1800 and the bottom box at y=1200 with height 400, the peek
            // is 1800 − (1200 + 400) = 200 px; a missing bottom box counts as y=0 with height 0.
            sheetBehavior?.setPeekHeight(peekHeight)
        }
    }

    /**
     * Acts only on an OK result from the pay-bill screen that carries an EditionAPIData under
     * "sheet_data"; any other result passes through untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAY_BILL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val sheetData = data?.getSerializableExtra("sheet_data") as? EditionAPIData
            sheetData?.let {
                // The sheet opens only when the host is alive and the data has a url.
                val hostActivity = if (isAdded) activity else null
                if (hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
                    val supportFragmentManager = hostActivity.supportFragmentManager
                    it.url?.let { url1 ->
                        val service = RetrofitHelper.createRetrofitService(EditionServices::class.java)
                        EditionDeepLinkRouter.showDynamicSheet(supportFragmentManager, url1, ListRepository(service), it.requestType, it.body)
                    }
                }
                // This reload runs whenever sheet data came back, even if the host check failed or
                // the url was null.
                viewModel.loadDashboard()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // EditionDashboardActivity implements EditionRepository; any other host leaves
        // interactionListener null.
        if (context is EditionRepository) {
            interactionListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // layout
        val view = inflater.inflate(R.layout.fragment_edition_dashboard, container, false)

        view?.apply {
            // find views
            this@EditionDashboardFragment.overlay = findViewById(R.id.overlay_edition_dashboard)
            snippetView = findViewById(R.id.layout_edition_dashboard)
            transactionSheet = findViewById(R.id.layout_sheet_transactions)
            // The progress bar, overlay and list are looked up inside the sheet, so all three stay
            // null when the sheet is absent.
            transactionProgressBar = transactionSheet?.findViewById(R.id.pb_edition_transaction)
            dummyView = findViewById(R.id.view_edition_dummy)
            transactionOverlay = transactionSheet?.findViewById(R.id.overlay_edition_transaction)
            transactionList = transactionSheet?.findViewById(R.id.rv_edition_transaction)
            topBox = findViewById(R.id.box_edition_top)
            bottomBox = findViewById(R.id.box_edition_bottom)

            // behavior
            sheetBehavior = transactionSheet?.let { BottomSheetBehavior.from(it) }

            // adapter hookups
            transactionList?.adapter = adapter
            // The spacing rules come from SpacingConfigProvider, which is given this fragment.
            transactionList?.addItemDecoration(
                MenuSpacingDecoration(SpacingConfigProvider(this@EditionDashboardFragment))
            )

            // With no item animator, the notifyItemChanged in updateSwitchState rebinds the row in
            // place without a change animation.
            transactionList?.itemAnimator = null

            // The pagination handler is attached, but the load-more state starts as FINISHED, so
            // the adapter begins with no load-more request in progress.
            adapter.setPagination(PaginationHandler(this@EditionDashboardFragment))
            adapter.setLoadMoreRequestState(UniversalAdapter.LoadMoreRequestState.FINISHED)

            // box listeners
            topBox?.setButtonClickListener(buttonClickListener)
            // Both boxes share one listener, so the pay_bill and deeplink routing is the same for
            // either box.
            bottomBox?.setButtonClickListener(buttonClickListener)

            // snippet
            snippetView?.interaction = this@EditionDashboardFragment
            snippetView?.apply {
                // The snippet's own padding value is applied on all four sides and reused below as
                // the content view's top and bottom margins.
                val padding = snippetView?.padding ?: 0

                setPadding(padding, padding, padding, padding)

                (this.contentView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    bottomMargin = padding
                    topMargin = padding
                }

                // The container is reset to a fixed itemWidth and the full parent height,
                // replacing whatever layout params it had.
                this.container.layoutParams = FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // Read from the arguments that getInstance sets, and false when the arguments or the key
        // are missing; it is set before onViewCreated calls loadDashboard.
        viewModel.isLoaded = arguments?.getBoolean("activate_card", false) ?: false
        return view
    }

    /**
     * If onDestroyView has already run, topBox and bottomBox are null and these listener resets do
     * nothing.
     */
    override fun onDetach() {
        super.onDetach()
        interactionListener = null
        topBox?.buttonListener = null
        bottomBox?.buttonListener = null
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop with the view and are registered
     * again each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // data hookups

        viewModel.overlayData.observe(viewLifecycleOwner, OverlayObserver(this))
        viewModel.topSection.observe(viewLifecycleOwner, TopSectionObserver(this))
        viewModel.primaryList.observe(viewLifecycleOwner, ListObserver(0, this))
        viewModel.secondaryLoading.observe(viewLifecycleOwner, LoadingObserver(0, this))
        viewModel.secondaryList.observe(viewLifecycleOwner, ListObserver(1, this))
        viewModel.paginationLiveData.observe(viewLifecycleOwner, FilterStateObserver(this))
        viewModel.tertiaryList.observe(viewLifecycleOwner, ListObserver(2, this))
        viewModel.pageTitle.observe(viewLifecycleOwner, TextDataObserver(this))
        viewModel.tertiaryLoading.observe(viewLifecycleOwner, LoadingObserver(1, this))
        // Called after every observer is registered, and on every view creation, so coming back
        // from the back stack reloads the dashboard.
        viewModel.loadDashboard()
    }

    /**
     * The adapter is detached first because it is a fragment field that outlives the view.
     * Clearing it lets the RecyclerView unregister from it, so the adapter does not keep the old
     * view alive, and later helper calls then find null views.
     */
    override fun onDestroyView() {
        transactionList?.adapter = null
        overlay = null
        transactionSheet = null
        transactionProgressBar = null
        transactionOverlay = null
        snippetView = null
        topBox = null
        bottomBox = null
        transactionList = null
        dummyView = null
        sheetBehavior = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Compared in onActivityResult to tell the pay-bill result apart from other results.
         */
        private const val PAY_BILL_REQUEST_CODE = 100

        /**
         * The flag goes into arguments, which the FragmentManager restores on recreation, unlike a
         * constructor parameter.
         */
        fun getInstance(activateCard: Boolean) : EditionDashboardFragment {
            val bundle = Bundle()
            bundle.putBoolean("activate_card", activateCard)
            return EditionDashboardFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Replaces the whole list rather than appending to it. The collapse is posted to the
         * RecyclerView's queue so it runs after the current work, and it is skipped when the list
         * view is gone.
         */
        fun updateTransactionList(fragment: EditionDashboardFragment, data: List<UniversalRvData>?) {
            fragment.adapter.apply {
                clearData()
                addData(data)
            }
            fragment.transactionList?.post(CollapseBottomSheetRunnable(fragment))
        }

        fun updateSwitchState(fragment: EditionDashboardFragment, leftState: Boolean, rightState: Boolean) {
            // Only the first switcher model is found and updated; later ones keep their old state.
            val index = fragment.adapter.data.indexOfFirst {
                it is EditionSwitcherModel
            }
            (fragment.adapter.getItemAt(index) as? EditionSwitcherModel)?.apply {
                // The flags are inverted: leftState=true with rightState=false enables the left
                // action and disables the right one.
                leftAction?.isDisabled = !leftState
                rightAction?.isDisabled = !rightState
                // Only the switcher row is rebound, so the rest of the list keeps its state.
                fragment.adapter.notifyItemChanged(index)
            }
        }

        /**
         * Does nothing unless the switcher data has an id. The paging state is reset so the new
         * date's results start fresh instead of continuing the old date's pages.
         */
        fun fetchDataForDate(fragment: EditionDashboardFragment, switcherData: EditionSwitchData?, position: Int) {
            switcherData?.id?.let {
                fragment.viewModel.paginationState = DashboardPagination()
                val repository = fragment.viewModel.repository
                // Loading is posted before the request is sent, so observers can show progress
                // first; postValue hands the value to the main thread.
                repository.secondaryResult.postValue(Resource.loading())
                repository.service.postDashboard(EditionDeepLinkRouter.LIFECYCLE_PAGE_URL, EditionDashboardRequestModel(null, it))
                    .enqueue(SecondaryLoadCallback(repository))
                // The sheet collapses right away and does not wait for the response.
                fragment.sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

    }
}

/*
 * Base bottom sheet that shows a server-driven list in a grid RecyclerView, with a loading overlay
 * and a submit button; subclasses supply the view model, renderers, spacing, id and request
 * params. onCreateView inflates the layout, sends clicks to EditionSheetDelegate and sets up the
 * adapter, grid and spacing. onViewCreated then binds each view-model LiveData to an observer
 * class that receives this sheet, and only after that starts loading. The view model and adapter
 * are lazy, so the subclass factory methods run on first access (the adapter in onCreateView, the
 * view model in onViewCreated) rather than while the fragment is being constructed.
 */
package com.zomato.library.edition.misc.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.callbacks.DataObserver
import com.zomato.library.edition.misc.callbacks.DefaultPaymentHandler
import com.zomato.library.edition.misc.callbacks.DefaultSpacingProvider
import com.zomato.library.edition.misc.callbacks.ErrorObserver
import com.zomato.library.edition.misc.callbacks.GridSpanLookup
import com.zomato.library.edition.misc.callbacks.LoadingObserver
import com.zomato.library.edition.misc.callbacks.ProgressObserver
import com.zomato.library.edition.misc.delegates.EditionSheetDelegate
import com.zomato.library.edition.misc.error.EditionErrorCodes
import com.zomato.library.edition.misc.interfaces.EditionSheetCallbacks
import com.zomato.library.edition.misc.interfaces.EditionViewModel
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration

abstract class EditionGenericBottomSheet : BaseBottomSheetProviderFragment(), EditionSheetCallbacks {

    internal var recyclerView: RecyclerView? = null

    internal var submitFrame: FrameLayout? = null

    internal var overlay: NitroOverlay<NitroOverlayData>? = null

    internal var submitButton: ZButton? = null

    private var flContainer: FrameLayout? = null

    /**
     * Handles close, submit, item click and impression events for this sheet, holding a reference
     * to it.
     */
    private val delegate = EditionSheetDelegate(this)

    private val viewModelLazy = lazy { createViewModel() }
    private val adapterLazy = lazy { UniversalAdapter(createAdapterItems()) }

    internal val viewModel by viewModelLazy
    internal val adapter by adapterLazy

    abstract fun createViewModel(): EditionViewModel
    /**
     * Returning null makes onCreateView fall back to DefaultSpacingProvider built on this sheet.
     */
    abstract fun createItemDecoration(): MenuSpacingDecoration.SpacingProvider?
    abstract fun createAdapterItems(): List<UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder>>

    /**
     * An empty id makes onViewCreated show an error toast and dismiss the sheet before any request
     * is made.
     */
    abstract fun getEditionId(): String

    /**
     * Passed as is to viewModel.loadData before fetchData runs, and may be null.
     */
    abstract fun getRequestParams(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through a wrapper with the app theme lets the layout's themed attributes
        // resolve from that theme instead of the dialog's.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppTheme)
        val view = View.inflate(contextThemeWrapper, R.layout.sheet_edition_generic, container)
        flContainer = view?.findViewById(R.id.fl_edition_generic_sheet)
        recyclerView = view?.findViewById(R.id.rv_edition_generic_sheet)
        overlay = view?.findViewById(R.id.overlay_edition_generic_sheet)
        submitButton = view?.findViewById(R.id.btn_submit)
        submitFrame = view?.findViewById(R.id.fl_submit)
        // Taps on the outer container are routed to the delegate as a close action.
        flContainer?.setOnClickListener { delegate.onCloseClicked() }
        submitButton?.setOnClickListener{ delegate.onSubmitClicked() }

        // First access to adapter here builds it from createAdapterItems.
        recyclerView?.adapter = adapter
        // The grid takes its span layout for each item from GridSpanLookup, built on this sheet.
        recyclerView?.layoutManager = SpanLayoutConfigGridLayoutManager(
            activity,
            spanLayoutConfigProvider = GridSpanLookup(this)
        )
        recyclerView?.addItemDecoration(MenuSpacingDecoration(createItemDecoration() ?: DefaultSpacingProvider(this)))
        // ADJUST_RESIZE shrinks the sheet when the keyboard opens, so the keyboard does not cover
        // it.
        val window = this.dialog?.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val windowAttrs = window?.attributes
        windowAttrs?.dimAmount = 0.7f // Change this to change dim of behind frame
        windowAttrs?.windowAnimations = R.style.DialogAnimationCart
        // The attributes are reassigned to the window so the dim and animation changes take
        // effect.
        window?.attributes = windowAttrs
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First access to viewModel here calls createViewModel; each observer is tied to the view
        // lifecycle, so it stops receiving updates when the view is destroyed.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ErrorObserver(this))
        viewModel.successLiveData.observe(viewLifecycleOwner, SheetObserver(SheetObserverData(SheetObservationType.SUCCESS, this)))
        viewModel.redirectLiveData.observe(viewLifecycleOwner, SheetObserver(SheetObserverData(SheetObservationType.REDIRECT, this)))
        viewModel.progressLiveData.observe(viewLifecycleOwner, ProgressObserver(this))
        viewModel.dataLiveData.observe(viewLifecycleOwner, DefaultPaymentHandler(this))
        viewModel.submitLiveData.observe(viewLifecycleOwner, DataObserver(this))

        // Checked after the observers are registered; the early return skips loadData and
        // fetchData, so no request is sent without an id.
        if(getEditionId().isEmpty()){
            Toast.makeText(activity, EditionErrorCodes.getMessage(EditionErrorCodes.TIRAMISU), Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }
        // The params are handed over first, then fetchData runs the request.
        viewModel.loadData(getRequestParams())
        viewModel.fetchData()
    }

    override fun onItemClick(position: Int, itemId: String?, adapter: UniversalAdapter) {
        delegate.onItemClick(position, itemId, adapter)
    }

    override fun onItemImpression(position: Int, itemId: String?, recyclerView: RecyclerView) {
        delegate.onItemImpression(position, itemId, recyclerView)
    }

    companion object {
        const val defaultFlag = 0
    }
}

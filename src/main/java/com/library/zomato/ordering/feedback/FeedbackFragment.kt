/*
 * Runs a feedback screen. onCreate reads an init model from the fragment's arguments.
 * onViewCreated then builds a fragment-scoped view model and an activity-scoped shared view model,
 * wires a recycler view and the submit button, and registers observers on both view models. After
 * all that, it asks the repository to fetch data. The observer classes receive this fragment and
 * act on its fields. Start and stop timestamps are also summed into an active time that is sent
 * with tracking events.
 */
package com.library.zomato.ordering.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.feedback.helpers.FeedbackClient
import com.library.zomato.ordering.feedback.snippets.data.FeedbackMediaSnippetData
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.views.GenericSpacingDecorationProvider
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.menu.rv.delegates.CartChangeListener
import app.ordering.library.core.feedback.snippets.interactions.ItemSnippetInteraction
import app.ordering.library.core.feedback.snippets.interactions.RatingSnippetInteraction
import app.ordering.library.core.feedback.snippets.interactions.MediaSnippetInteraction
import app.ordering.library.core.feedback.snippets.interactions.CommentSnippetInteraction
import app.ordering.library.core.feedback.snippets.interactions.FeedbackSnippetInteraction
import app.ordering.library.core.feedback.FeedbackViewModel
import app.ordering.library.core.feedback.SharedFeedbackViewModel
import app.ordering.library.core.feedback.FeedbackTracker
import app.ordering.library.core.feedback.RatingObserver
import app.ordering.library.core.feedback.ItemsObserver
import app.ordering.library.core.feedback.SubmitStateObserver
import app.ordering.library.core.feedback.ErrorObserver
import app.ordering.library.core.feedback.ProgressObserver
import app.ordering.library.core.feedback.ToastObserver
import app.ordering.library.core.feedback.DialogObserver
import app.ordering.library.core.feedback.NavigationObserver
import app.ordering.library.core.feedback.FragmentActionObserver
import app.ordering.library.core.feedback.AlertObserver
import app.ordering.library.core.feedback.RefreshObserver
import app.ordering.library.core.feedback.ScrollObserver
import app.ordering.library.core.feedback.ResultObserver
import app.ordering.library.core.feedback.SpacingDecorator
import app.ordering.library.core.feedback.network.FeedbackService
import app.ordering.library.core.feedback.network.FeedbackRepository
import unnamed.IndexedObserver
import unnamed.SwitchObserver
import unnamed.FlagObserver
import app.home.listeners.SearchAdapterFactory
import app.common.media.kit.helpers.upload.MediaUploadHelper
import app.common.media.kit.helpers.upload.repo.MediaRepository
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import app.network.api.service.ServiceFactory
import app.common.ui.lib.utils.rv.decoration.SpacingItemDecoration
import java.lang.ref.WeakReference

class FeedbackFragment : Fragment() {

    /**
     * Set only in onCreate. It stays null when the "init_model" argument is missing or not a
     * FeedbackInitModel, and then the host activity is asked to finish.
     */
    var initModel: FeedbackInitModel? = null

    /**
     * Assigned in onViewCreated and stays null when there is no init model, so every use goes
     * through a safe call.
     */
    var viewModel: FeedbackViewModel? = null

    /**
     * Taken from the host activity, so other fragments of that activity asking for
     * SharedFeedbackViewModel get this same instance.
     */
    var sharedViewModel: SharedFeedbackViewModel? = null

    /**
     * Built on first read and then cached. The interactions keep viewModel and sharedViewModel as
     * they are at that moment, so the first read must come after onViewCreated assigns them, as it
     * does when the list is wired. An earlier read would leave the interactions holding null for
     * the fragment's whole life. The fragment must also be attached at that first read, or
     * activity!! throws.
     */
    val adapter by lazy {
        val activity = activity!!
        UniversalAdapter(
            SearchAdapterFactory.createRendererList(
                SnippetInteractionProvider(
                    activity,
                    "key_interaction_source_feedbacks_page"
                ),
                listOf(
                    ItemSnippetInteraction(viewModel),
                    RatingSnippetInteraction(viewModel),
                    MediaSnippetInteraction(viewModel),
                    CommentSnippetInteraction(viewModel),
                    FeedbackSnippetInteraction(sharedViewModel),
                    CartChangeListener()
                )
            )
        )
    }

    var overlay: NitroOverlay<NitroOverlayData>? = null

    /**
     * Milliseconds spent between onStart and onStop, summed over cycles and sent along with the
     * tracked events.
     */
    var activeTime: Long = 0L

    var resumeTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null both for a missing key and for a value of another type, and
        // both cases lead to finish.
        val initModel = (arguments?.getSerializable("init_model") as? FeedbackInitModel)
        if (initModel != null) {
            this.initModel = initModel
        } else {
            // finish does not stop this method; onViewCreated checks initModel again and leaves
            // the view models null when it is missing.
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.feedback_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds the time since the last onStart to activeTime; for example, resumeTime 10_000 and now
     * 13_500 adds 3_500 ms. resumeTime is left unchanged, so each call measures from the same
     * onStart.
     */
    fun accumulateActiveTime() {
        activeTime += (System.currentTimeMillis() - resumeTime)
    }

    override fun onStart() {
        super.onStart()
        resumeTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        accumulateActiveTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val initModel = this.initModel
        if (initModel != null) {
            // Scoped to this fragment. The factory runs only when this owner has no instance yet,
            // so a recreated view reuses the existing view model.
            viewModel = ViewModelProvider(
                this, FeedbackViewModel.FeedbackViewModelFactory(
                    FeedbackTracker(),
                    FeedbackRepository(
                        initModel,
                        ServiceFactory.create(FeedbackService::class.java)
                    ),
                    MediaUploadHelper(WeakReference(context), MediaRepository.getInstance(context, null)),
                    this
                )
            ).get(FeedbackViewModel::class.java)

            activity?.let {
                sharedViewModel = ViewModelProvider(
                    it
                ).get(SharedFeedbackViewModel::class.java)
            }
        } else {
            activity?.finish()
        }

        overlay = view.findViewById(R.id.overlay)
        view.findViewById<RecyclerView>(R.id.rv).apply {

            layoutManager = this@FeedbackFragment.context?.let {
                FeedbackClient.getLayoutManager(it)
            }

            // First read of the lazy adapter, made after both view models are assigned above.
            adapter = this@FeedbackFragment.adapter

            // The recycler view combines the offsets of both decorations added here for each item;
            // this one is built from the adapter and the next one from the fragment.
            addItemDecoration(
                MenuSpacingDecoration(
                    GenericSpacingDecorationProvider(
                        this@FeedbackFragment.adapter
                    )
                )
            )

            addItemDecoration(
                SpacingItemDecoration(
                    SpacingDecorator(
                        this@FeedbackFragment
                    )
                )
            )
        }

        // A tap before the view model exists, or with no init model, does nothing.
        view.findViewById<ZButton>(R.id.submit_button)?.setOnClickListener {
            viewModel?.submitFeedback()
        }

        // Observers are registered before fetchData, so the view is already listening when results
        // arrive.
        observeEvents()
        viewModel?.repository?.fetchData()
    }

    /**
     * Every registration uses viewLifecycleOwner, so observers are removed with the view and added
     * fresh with the next one, rather than piling up on the fragment's longer lifecycle.
     */
    private fun observeEvents() {
        viewModel?.apply {
            progressState.observe(viewLifecycleOwner, ProgressObserver(this@FeedbackFragment))
            // IndexedObserver, FlagObserver and SwitchObserver are each registered twice, with
            // tags 0 and 1 telling their streams apart; keep each tag paired with its stream.
            listUpdateEvent.observe(viewLifecycleOwner, IndexedObserver(0, this@FeedbackFragment))
            toastEvent.observe(viewLifecycleOwner, ToastObserver(this@FeedbackFragment))
            dialogEvent.observe(viewLifecycleOwner, DialogObserver(this@FeedbackFragment))
            navigationEvent.observe(viewLifecycleOwner, NavigationObserver(this@FeedbackFragment))
            itemUpdateEvent.observe(viewLifecycleOwner, IndexedObserver(1, this@FeedbackFragment))
            resultEvent.observe(viewLifecycleOwner, ResultObserver(this@FeedbackFragment))
            actionEvent.observe(viewLifecycleOwner, FragmentActionObserver(this@FeedbackFragment))
            alertEvent.observe(viewLifecycleOwner, AlertObserver(this@FeedbackFragment))
            overlayState.observe(viewLifecycleOwner, FlagObserver(0, this@FeedbackFragment))
            ratingEvent.observe(viewLifecycleOwner, RatingObserver)
        }

        sharedViewModel?.apply {
            itemsEvent.observe(viewLifecycleOwner, ItemsObserver(this@FeedbackFragment))
            refreshFlag.observe(viewLifecycleOwner, FlagObserver(1, this@FeedbackFragment))
            submitState.observe(viewLifecycleOwner, SubmitStateObserver(this@FeedbackFragment))
        }

        // Registered with safe calls outside the apply block; like the calls above, they are
        // skipped when viewModel is null.
        viewModel?.errorEvent?.observe(viewLifecycleOwner, ErrorObserver(this))
        viewModel?.actionButtonState?.observe(viewLifecycleOwner, SwitchObserver(0, this))
        viewModel?.subtitleState?.observe(viewLifecycleOwner, SwitchObserver(1, this))
        viewModel?.refreshEvent?.observe(viewLifecycleOwner, RefreshObserver(this))
        viewModel?.scrollEvent?.observe(viewLifecycleOwner, ScrollObserver(this))
    }

    /**
     * Returns true only for FeedbackMediaSnippetData, whatever the second argument is; a media
     * snippet gives true and any other snippet type gives false.
     */
    fun shouldUpdateItem(universalRvData: UniversalRvData, data: Any): Boolean {
        return when (universalRvData) {
            is FeedbackMediaSnippetData -> true
            else -> false
        }
    }

    companion object

}

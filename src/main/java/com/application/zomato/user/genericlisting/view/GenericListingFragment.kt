/*
 * Builds a listing repository from the fragment's arguments (the URL, post params and post body
 * that GenericListingActivity put in its intent extras), gets a ListingViewModel through its
 * factory, and wires the recycler view, overlay and observers to that model once the view exists.
 * Each of the model's streams (items, overlay, title, bottom button, actions and restaurant
 * actions) feeds its own observer, most of them built with this fragment. The first fetch starts
 * only after all of them are attached. Snippet taps pass through an anonymous
 * SnippetInteractionProvider that forwards its named callbacks to a ListingInteractionHandlerImpl.
 */
package com.application.zomato.user.genericlisting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.commons.utils.CoroutineUtils
import app.network.api.service.ServiceFactory
import app.valdalor.interaction.ListingInteractionHandlerImpl
import app.valdalor.api.ValdaLorApi
import app.valdalor.listeners.BottomButtonObserver
import app.valdalor.listeners.GridItemProvider
import app.valdalor.listeners.ListingItemsObserver
import app.valdalor.listeners.ListingTitleObserver
import app.valdalor.listeners.ListingViewModelObserver
import app.valdalor.listeners.OverlayObserver
import app.valdalor.listeners.SpacingConfigProvider
import app.valdalor.repository.ListingRepositoryImpl
import app.valdalor.viewmodel.ListingViewModel
import com.application.zomato.R
import com.library.zomato.ordering.home.HomeSnippetRendererProvider
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.interfaces.ClickActionProvider
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.organisms.snippets.imagetext.type13.ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.type35.ImageTextSnippetDataType35
import com.zomato.ui.lib.organisms.snippets.imagetext.type40.ImageTextSnippetDataType40
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration

/**
 * The generic listing page: the server's snippets in one list, an overlay for errors, and a bottom
 * button. Taps go to the view model first; what it does not consume runs as the app's actions.
 */
class GenericListingFragment : Fragment() {

    /**
     * Set in onViewCreated; it stays null until the view has been created.
     */
    var viewModel: ListingViewModel? = null
    var interactionHandler: SnippetInteractionProvider? = null
    /**
     * The recycler view's adapter, set in onViewCreated with renderers that route taps to
     * interactionHandler.
     */
    var fabList: UniversalAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_generic_listing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments can be null when the activity was started without extras; then all three
        // strings reach the repository as null.
        val args = arguments
        val repository = ListingRepositoryImpl(
            args?.getString(GenericListingActivity.KEY_URL),
            args?.getString(GenericListingActivity.KEY_POST_PARAMS),
            args?.getString(GenericListingActivity.KEY_POST_BODY),
            ServiceFactory.create(ValdaLorApi::class.java)
        )
        // The provider is scoped to this fragment, so an existing model is reused, and the
        // repository built above only matters when a new model is created.
        val model = ViewModelProvider(this, ListingViewModel.Factory(repository))[ListingViewModel::class.java]
        viewModel = model
        // The listing's snippet taps go to its own handler; other taps run as the app's actions.
        val listing = ListingInteractionHandlerImpl(activity, model)
        interactionHandler = object : SnippetInteractionProvider(activity, INTERACTION_SOURCE) {
            override fun fireDeeplink(deeplink: String?) = listing.fireDeeplink(deeplink)
            override fun onRestaurantClick(data: ZResCardBaseData?, item: ActionItemData?) = listing.onRestaurantClick(data, item)
            override fun OnImageTextSnippetClicked13(data: ImageTextSnippetDataType13) = listing.OnImageTextSnippetClicked13(data)
            override fun onImageTextType35Click(type: ImageTextSnippetDataType35?) = listing.onImageTextType35Click(type)
            override fun onTextSnippetType9RatingChanged(item: ActionItemData?, rating: Int) = listing.onTextSnippetType9RatingChanged(item, rating)
            override fun titleButtonClicked(item: TitleRvData) = listing.titleButtonClicked(item)
            override fun onType40ItemClicked(data: ImageTextSnippetDataType40?) = listing.onType40ItemClicked(data)

            // Each tap goes here first; a tapped ActionItemData is the action itself, and a
            // ClickActionProvider gives its clickAction.
            override fun handle(tapped: Any?) {
                val action = when (tapped) {
                    is ActionItemData -> tapped
                    is ClickActionProvider -> tapped.clickAction
                    else -> null
                }
                // Anything else yields a null action, which still goes to consumeAction. When the
                // model does not consume it, the default handling gets the original tapped object,
                // not the extracted action.
                if (!model.consumeAction(action)) super.handle(tapped)
            }
        }
        // Only the handler built just above is passed; the empty list adds no extra renderers.
        fabList = UniversalAdapter(HomeSnippetRendererProvider.getRenderers(interactionHandler!!, emptyList()))
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The grid's spans come from GridItemProvider, which is built with this fragment.
            layoutManager = SpanLayoutConfigGridLayoutManager(context, GridItemProvider(this@GenericListingFragment))
            addItemDecoration(MenuSpacingDecoration(SpacingConfigProvider(this@GenericListingFragment)))
            adapter = fabList
        }
        view.findViewById<NitroOverlay<NitroOverlayData>>(R.id.overlay)
            .setOverlayClickInterface(object : NitroOverlay.OverlayClickInterface<NitroOverlayData> {
                // Tapping the error overlay retries by calling fetch on the same model.
                override fun onOverlayClicked(errorData: NitroOverlayData?) {
                    model.fetch()
                }
            })
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed; a recreated view registers a new set instead of stacking duplicates.
        model.items.observe(viewLifecycleOwner, ListingItemsObserver(this))
        model.overlay.observe(viewLifecycleOwner, OverlayObserver(this))
        model.title.observe(viewLifecycleOwner, ListingTitleObserver(this))
        model.bottomButton.observe(viewLifecycleOwner, BottomButtonObserver(this))
        model.actions.observe(viewLifecycleOwner, ListingViewModelObserver(this))
        model.restaurantAction.observe(viewLifecycleOwner) { CoroutineUtils.performAction(it, activity) }
        // Runs each time the view is created, so returning from the back stack loads the listing
        // again.
        model.fetch()
    }

    /**
     * Sets the host activity's title; it does nothing when the fragment is detached.
     */
    fun updateTitle(title: String?) {
        activity?.title = title
    }

    companion object {
        const val INTERACTION_SOURCE = "key_interaction_source_generic_listing"

        /**
         * The bundle is used as the arguments unchanged; GenericListingActivity passes its intent
         * extras here.
         */
        fun newInstance(args: Bundle?) = GenericListingFragment().apply { arguments = args }
    }
}

/*
 * Shows the card settings page as a grid list and reacts to its view model. onViewCreated wires
 * the RecyclerView, the submit button and five LiveData observers, then asks the view model to
 * load the card controls page by GET, on first creation only. Rows, the button, the overlay, the
 * post's verification reply and submit errors each come back through their own LiveData, and
 * several helpers are built with this fragment itself.
 */
package com.zomato.library.edition.cardsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.edition.api.EditionApi
import app.edition.api.EditionDeepLinkRouter
import app.modules.library.edition.misc.renderers.EditionButtonRenderer
import app.modules.library.edition.misc.renderers.EditionCheckBox3Renderer
import app.modules.library.edition.misc.renderers.EditionInputTextRenderer
import app.modules.ui.lib.utils.rv.renderers.TextViewItemRenderer
import app.network.api.service.ServiceFactory
import com.zomato.commons.common.APIRequestType
import com.zomato.library.edition.R
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import core.app.ui.lib.organisms.snippets.renderers.SpacerDelegate
import edition.cardsettings.handlers.CardActivationSubmitter
import edition.cardsettings.handlers.EditionCardInteractionHandler
import edition.cardsettings.handlers.EditionCardSettingsViewModel
import edition.cardsettings.handlers.FragmentAdapterProvider
import edition.cardsettings.handlers.FragmentSpanItemProvider
import edition.cardsettings.handlers.OverlayObserver
import edition.cardsettings.handlers.SpacingConfigProvider
import edition.cardsettings.handlers.SubmitClickListener
import edition.cardsettings.handlers.VerificationResponseObserver

/**
 * The card settings: the card's controls (check boxes) from the card service's page; saving checks
 * them and asks for the OTP that confirms the change, which the host's phone verification takes.
 */
class EditionCardSettingsFragment : Fragment() {

    /**
     * Built on first access through a factory that wraps the EditionApi service in a
     * CardActivationSubmitter. ViewModelProvider, scoped to this fragment, hands back the existing
     * instance after a configuration change, so the factory only runs when none is held.
     */
    val viewModel: EditionCardSettingsViewModel by lazy {
        ViewModelProvider(this, EditionCardSettingsViewModel.Companion.ViewModelFactory(
            CardActivationSubmitter(ServiceFactory.create(EditionApi::class.java))
        ))[EditionCardSettingsViewModel::class.java]
    }

    /**
     * The check box renderer's handler takes the host activity as it is when the adapter is first
     * used, which is during the RecyclerView setup in onViewCreated.
     */
    val adapter: UniversalAdapter by lazy {
        UniversalAdapter(listOf(
            TextViewItemRenderer(),
            EditionCheckBox3Renderer(EditionCardInteractionHandler(activity, FragmentAdapterProvider(this))),
            EditionInputTextRenderer(),
            EditionButtonRenderer(null),
            SpacerDelegate()
        ))
    }

    /**
     * Null until onViewCreated assigns them.
     */
    var recyclerView: RecyclerView? = null
    var overlayContainer: NitroOverlay<NitroOverlayData>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edition_card_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overlayContainer = view.findViewById(R.id.overlay_edition_card_settings)
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_edition_card_settings).apply {
            layoutManager = SpanLayoutConfigGridLayoutManager(context, FragmentSpanItemProvider(this@EditionCardSettingsFragment))
            adapter = this@EditionCardSettingsFragment.adapter
            addItemDecoration(MenuSpacingDecoration(SpacingConfigProvider(this@EditionCardSettingsFragment)))
        }
        val submit = view.findViewById<Button>(R.id.btn_edition_card_settings_submit)
        submit.setOnClickListener(SubmitClickListener(this))

        // A null list is shown as empty; the filtered list replaces the adapter's data.
        viewModel.pageListLD.observe(viewLifecycleOwner) { rows ->
            // Rows of a kind this page has no renderer for are left out.
            adapter.setData(rows.orEmpty().filter { row -> adapter.rendererTypes.any { it.isInstance(row) } })
        }
        // A null button hides submit; a button whose text is null keeps the label already on it.
        viewModel.submitButtonLD.observe(viewLifecycleOwner) { button ->
            submit.visibility = if (button != null) View.VISIBLE else View.GONE
            button?.text?.let { submit.text = it }
        }
        viewModel.overlayLD.observe(viewLifecycleOwner, OverlayObserver(this))
        viewModel.postResponseLD.observe(viewLifecycleOwner, VerificationResponseObserver(this))
        // Only a result carrying an error message shows a toast; other results change nothing
        // here.
        viewModel.submitLiveData.observe(viewLifecycleOwner) { result ->
            result.error?.let { android.widget.Toast.makeText(context, it, android.widget.Toast.LENGTH_SHORT).show() }
        }
        // Skipped after recreation: the retained view model still holds its LiveData, and each new
        // observer gets the last value again, so the page redraws without a second request.
        if (savedInstanceState == null) viewModel.loadData(EditionDeepLinkRouter.CARD_CONTROLS_PAGE_URL, APIRequestType.GET, null)
    }
}

/*
 * Shows the additional details form as a vertical list. onViewCreated passes the fragment's
 * arguments to the view model and observes the form rows, the loaded form, the fetch and submit
 * results and the next action. It then requests the form through cachedRepo on each view creation.
 * The submit button validates the adapter's current items and either posts their values or hands
 * the failure to FormSubmitter.
 */
package com.zomato.library.edition.form.additional.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.edition.api.form.generic.EditionOverlayFactory
import app.modules.library.edition.misc.renderers.EditionInputTextRenderer
import app.modules.ui.lib.utils.rv.renderers.TextViewItemRenderer
import com.zomato.commons.network.Resource
import com.zomato.library.edition.R
import com.zomato.library.edition.form.basic.models.EditionFormGetRequestModel
import com.zomato.library.edition.form.basic.models.EditionFormPostRequestModel
import com.zomato.library.edition.form.views.EditionFormPageFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import core.app.ui.lib.organisms.snippets.renderers.SpacerDelegate
import edition.form.callback.EditionFormRepositoryImpl
import edition.form.viewmodel.EditionFormViewModel
import edition.misc.snippets.FormSubmitter
import edition.misc.snippets.FormValidator

/**
 * The additional details form: its fields from the card service; submitting checks them (a field
 * that fails shows its error), posts the form and follows the answer's next action.
 */
class EditionFormAdditionalFragment : EditionFormPageFragment() {

    /**
     * Built through a factory with a new EditionFormRepositoryImpl. The provider reuses the
     * fragment-scoped instance when one exists, so only the first creation uses that repository.
     */
    val viewModel: EditionFormViewModel by lazy {
        ViewModelProvider(this, EditionFormViewModel.Companion.Factory(EditionFormRepositoryImpl()))[EditionFormViewModel::class.java]
    }

    /**
     * Made when the fragment is constructed; its renderers decide which rows the list keeps below.
     */
    val adapter = UniversalAdapter(listOf(TextViewItemRenderer(), EditionInputTextRenderer(), SpacerDelegate()))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edition_form_fields, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set first, before the observers and the fetch below.
        viewModel.bundle = arguments
        val list = view.findViewById<RecyclerView>(R.id.rv_edition_form_fields).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EditionFormAdditionalFragment.adapter
        }
        val overlay = view.findViewById<NitroOverlay<NitroOverlayData>>(R.id.overlay_edition_form_fields)
        val submit = view.findViewById<Button>(R.id.btn_edition_form_fields_submit)

        // Rows that none of the three renderers take are dropped, and a null list shows as empty.
        viewModel.formItems.observe(viewLifecycleOwner) { rows ->
            adapter.setData(rows.orEmpty().filter { row -> adapter.rendererTypes.any { it.isInstance(row) } })
        }
        viewModel.formResponse.observe(viewLifecycleOwner) { form ->
            submit.visibility = if (form != null) View.VISIBLE else View.GONE
            form?.submitButton?.text?.let { submit.text = it }
        }
        // Maps the fetch state to the overlay. Loading shows the loading overlay and success hides
        // it. An error shows its message with a retry that fetches the form again through
        // editionRepo.
        viewModel.editionRepo.getFormResult().observe(viewLifecycleOwner) { result ->
            overlay.setItem(when (result.status) {
                Resource.Status.LOADING -> EditionOverlayFactory.builder.loadingOverlay(true)
                Resource.Status.ERROR -> EditionOverlayFactory.builder.errorOverlay(1, result.message.orEmpty(), "") {
                    viewModel.editionRepo.fetchForm(EditionFormGetRequestModel())
                }
                Resource.Status.SUCCESS -> EditionOverlayFactory.builder.loadingOverlay(false)
            })
        }
        viewModel.editionRepo.getSubmitResult().observe(viewLifecycleOwner) { result ->
            result.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        }
        // Dropped when the fragment has no activity at that moment.
        viewModel.nextAction.observe(viewLifecycleOwner) { action ->
            activity?.let { viewModel.actionHelper.handleAction(it, action) }
        }
        // A non-null data map is posted as the form's values. When data is null, the validator's
        // scroll tag and list go with the RecyclerView to FormSubmitter instead of posting.
        submit.setOnClickListener {
            FormValidator().validate(adapter.items).let {
                val values = it.data
                if (values != null) viewModel.editionRepo.submitForm(EditionFormPostRequestModel(values))
                else FormSubmitter().submit(it.scrollTag, it.list, list)
            }
        }
        // Runs on every view creation, including after recreation, unlike the card settings page's
        // first-creation check.
        viewModel.cachedRepo.fetchForm(EditionFormGetRequestModel())
    }
}

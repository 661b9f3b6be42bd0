/*
 * Bottom sheet that shows a list loaded through EditionSheetViewModel. Its arguments give the
 * request URL, method and parameters, and EditionGenericBottomSheet calls the overrides here to
 * get its view model, request params, renderers and interaction config. The repository and the
 * interaction config come in through the constructor.
 */
package com.zomato.library.edition.misc.views

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zomato.commons.common.APIRequestType
import com.zomato.library.edition.misc.error.EditionErrorCodes
import com.zomato.library.edition.misc.helpers.DefaultPaymentHandler
import com.zomato.library.edition.misc.helpers.EditionSnippetRenderers
import com.zomato.library.edition.misc.interfaces.EditionRepository
import com.zomato.library.edition.misc.interfaces.EditionViewModel
import com.zomato.library.edition.misc.viewmodels.EditionSheetViewModel
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.common.base.interfaces.config.InteractionConfig
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class EditionDynamicSheet(private val requestConfig: EditionRepository, private val interactionConfig : InteractionConfig?) : EditionGenericBottomSheet() {

    companion object {}

    /**
     * The factory gets the URL, the request type mapped from the request_type argument, and the
     * repository. ViewModelProvider keeps the instance in this sheet's store, so the factory runs
     * only when none exists yet, but getEditionId is still evaluated on every call.
     */
    override fun createViewModel(): EditionViewModel {
        return ViewModelProvider(
                this, EditionSheetViewModel.Companion.Factory(
                getEditionId(),
                // Missing or unknown request types fall back to POST
                when (arguments?.getString("request_type")) {
                    APIRequestType.GET.type -> {
                        APIRequestType.GET
                    }
                    APIRequestType.POST.type -> {
                        APIRequestType.POST
                    }
                    APIRequestType.GRPC.type -> {
                        APIRequestType.GRPC
                    }
                    else -> {
                        APIRequestType.POST
                    }
                }
                ,
                requestConfig)
        )
                .get(EditionSheetViewModel::class.java)
    }

    override fun getRequestParams(): String? {
        return arguments?.getString("request_params")
    }

    /**
     * Without a get_url argument, it shows the TIRAMISU error toast and dismisses the sheet, still
     * returning a non-null string to its callers.
     */
    override fun getEditionId(): String {
        return arguments?.getString("get_url")?: run {
            Toast.makeText(activity,EditionErrorCodes.getErrorMessage(EditionErrorCodes.TIRAMISU),Toast.LENGTH_SHORT).show()
            dismiss()
            ""
        }

    }

    override fun createAdapterItems(): List<UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder>> {
        // The provider reads the sheet's adapter each time it is asked, not once here.
        return EditionSnippetRenderers(DefaultPaymentHandler(activity, object : EditionSnippetRenderers.AdapterProvider {
            override fun provideAdapter(): UniversalAdapter? {
                return adapter
            }
        })).provideRenderers()
    }

    /**
     * Passes on the constructor's config, which may be null.
     */
    override fun createItemDecoration(): InteractionConfig? {
        return interactionConfig
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

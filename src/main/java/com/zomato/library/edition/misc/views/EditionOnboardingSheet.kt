/*
 * Onboarding bottom sheet on EditionGenericBottomSheet that loads the invite FAQ content with a
 * POST through ListRepository and renders it with six onboarding renderers. Its request body is a
 * JSON object built from two optional string arguments, and it uses the base sheet's default
 * spacing.
 */
package com.zomato.library.edition.misc.views

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zomato.commons.common.APIRequestType
import app.network.api.service.ServiceFactory as RetrofitHelper
import app.edition.api.EditionDeepLinkRouter
import app.edition.api.EditionApi as EditionServices
import com.zomato.library.edition.misc.interfaces.EditionViewModel
import com.zomato.library.edition.misc.renderers.OnboardingActionItem
import com.zomato.library.edition.misc.renderers.OnboardingFooterItem
import com.zomato.library.edition.misc.renderers.OnboardingHeaderItem
import com.zomato.library.edition.misc.renderers.OnboardingSpacerItem
import com.zomato.library.edition.misc.renderers.OnboardingTitleItem
import app.edition.form.ListRepository
import com.zomato.library.edition.misc.viewmodels.EditionSheetViewModel
import com.zomato.ui.android.snippets.common.renderers.OnboardingDividerItem
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import org.json.JSONObject

class EditionOnboardingSheet : EditionGenericBottomSheet() {

    override fun createViewModel(): EditionViewModel {
        val editionUrl = EditionDeepLinkRouter.INVITE_FAQ_URL
        val requestType = APIRequestType.POST
        val service = RetrofitHelper.createRetrofitService(EditionServices::class.java)
        val repository = ListRepository(service)
        // The factory carries the URL, request type and repository into EditionSheetViewModel;
        // scoping it to this fragment keeps one instance across configuration changes.
        val viewModelFactory = EditionSheetViewModel.Companion.Factory(
            editionUrl,
            requestType,
            repository
        )
        return ViewModelProvider(this, viewModelFactory)[EditionSheetViewModel::class.java]
    }

    override fun getEditionId(): String {
        // Returns the same URL constant the view model uses, so the base sheet's empty-id check
        // depends on that constant.
        return EditionDeepLinkRouter.INVITE_FAQ_URL
    }

    override fun createAdapterItems(): List<UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder>> =
        listOf(
            OnboardingHeaderItem(),
            OnboardingTitleItem(),
            OnboardingFooterItem(),
            OnboardingActionItem(),
            OnboardingDividerItem(),
            OnboardingSpacerItem()
        )

    /**
     * Null makes the base sheet use DefaultSpacingProvider.
     */
    override fun createItemDecoration(): MenuSpacingDecoration.SpacingProvider? {
        return null
    }

    override fun getRequestParams(): String {
        // Declared as Map but created as a HashMap, so the casts below can write into it.
        val requestParams: Map<String, String> = HashMap()
        val cardType = arguments?.getString(CARD_TYPE_KEY)
        val popupRequestType = arguments?.getString(POPUP_REQ_TYPE)
        // Each key is added only when its argument is present.
        cardType?.let { (requestParams as HashMap<String, String>)[CARD_TYPE_KEY] = it }
        popupRequestType?.let { (requestParams as HashMap<String, String>)[POPUP_REQ_TYPE] = it }
        // With card_type set to gold and no popup type this gives {"card_type":"gold"}; with no
        // arguments it gives {}.
        return JSONObject(requestParams).toString()
    }

    companion object {
        private const val CARD_TYPE_KEY = "card_type"
        private const val POPUP_REQ_TYPE = "popup_request_type"
    }
}

package app.modules.library.edition.reward

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.edition.api.EditionApi
import app.edition.api.form.generic.EditionOverlayFactory
import app.modules.library.edition.EditionConstants
import app.modules.ui.lib.utils.rv.renderers.RowClickListener
import app.modules.ui.lib.utils.rv.renderers.RowData
import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.library.edition.dashboard.EditionDashboardCurator
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.library.edition.misc.models.EditionButtonData
import com.zomato.library.edition.reward.EditionRewardFragment
import com.zomato.library.edition.reward.EditionRewardRequestModel
import com.zomato.library.edition.reward.EditionRewardsResponse
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.edition.api.EditionDeepLinkRouter
import retrofit2.Call
import retrofit2.Response

/** The rewards page's data: the page (first load) and a chosen month's list. */
class EditionRewardRepository(val api: EditionApi) {
    val pageLiveData: MutableLiveData<Resource<EditionRewardsResponse>> = MutableLiveData()
    val monthLiveData: MutableLiveData<Resource<EditionRewardsResponse>> = MutableLiveData()

    fun loadPage(requestModel: EditionRewardRequestModel) {
        pageLiveData.postValue(Resource.loading())
        api.postRewards(EditionConstants.queryParams, requestModel).enqueue(EditionRewardCallback(this, pageLiveData))
    }
}

/** Posts a rewards reply to its stream: only a "success" is one; else the server's message, else HTTP's. */
class EditionRewardCallback(
    private val repository: EditionRewardRepository,
    private val target: MutableLiveData<Resource<EditionRewardsResponse>> = repository.monthLiveData
) : ApiCallback<EditionRewardsResponse>() {
    override fun onResponseImpl(call: Call<EditionRewardsResponse>, response: Response<EditionRewardsResponse>) {
        val body = response.body()
        target.postValue(if (body?.status == "success") Resource.success(body) else Resource.error(body?.message ?: response.message()))
    }

    override fun onFailureImpl(call: Call<EditionRewardsResponse>, t: Throwable) {
        target.postValue(Resource.error(t.message))
    }
}

/** The rewards page's state: the month asked for, the chosen switcher row and the rail's progress. */
class EditionRewardViewModel(val repository: EditionRewardRepository) : ViewModel() {
    val requestModel = EditionRewardRequestModel()
    var selectedIndex: Int? = null
    var progressValue: Float? = null

    fun loadPage() = repository.loadPage(requestModel)

    class Factory(private val repository: EditionRewardRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = EditionRewardViewModel(repository) as T
    }
}

/** A loaded page's title (null until one is loaded); its progress is kept for the rail. */
class EditionRewardPageMapper(private val viewModel: EditionRewardViewModel) : Function<Resource<EditionRewardsResponse>, TextData?> {
    override fun apply(input: Resource<EditionRewardsResponse>): TextData? {
        if (input.status != Resource.Status.SUCCESS) return null
        input.data?.progress?.let { viewModel.progressValue = it }
        return input.data?.pageTitle
    }
}

/** A loaded page's rows; null while loading or after a failure. */
class EditionRewardItemsMapper(private val viewModel: EditionRewardViewModel) : Function<Resource<EditionRewardsResponse>, List<UniversalRvData>?> {
    override fun apply(input: Resource<EditionRewardsResponse>): List<UniversalRvData>? = EditionRewardMonthItemsMapper.apply(input)
}

/** A month's rows (the edition list entries curated as the dashboard's are); null unless loaded. */
object EditionRewardMonthItemsMapper : Function<Resource<EditionRewardsResponse>, List<UniversalRvData>?> {
    override fun apply(input: Resource<EditionRewardsResponse>): List<UniversalRvData>? =
        if (input.status == Resource.Status.SUCCESS) EditionDashboardCurator.buildDashboardItems(input.data?.items) else null
}

/** A loaded page's title button. */
object EditionRewardButtonMapper : Function<Resource<EditionRewardsResponse>, ButtonData?> {
    override fun apply(input: Resource<EditionRewardsResponse>): ButtonData? =
        if (input.status == Resource.Status.SUCCESS) input.data?.button else null
}

class EditionRewardPageObserver(private val fragment: EditionRewardFragment) : Observer<TextData?> {
    override fun onChanged(value: TextData?) {
        value?.let { fragment.listener?.updateTitle(it) }
    }
}

class EditionRewardButtonObserver(private val fragment: EditionRewardFragment) : Observer<ButtonData?> {
    override fun onChanged(value: ButtonData?) {
        value?.let { fragment.listener?.updateButton(it) }
    }
}

/** The page's overlay: a progress bar while loading, an error whose retry loads the page again, else none. */
class EditionRewardStateObserver(private val fragment: EditionRewardFragment) : Observer<Resource<*>> {
    override fun onChanged(value: Resource<*>) {
        fragment.overlay?.setItem(when (value.status) {
            Resource.Status.LOADING -> EditionOverlayFactory.builder.loadingOverlay(true)
            Resource.Status.ERROR -> {
                fragment.setMonthVisible(false)
                EditionOverlayFactory.builder.errorOverlay(1, value.message.orEmpty(), "") { fragment.viewModel.loadPage() }
            }
            Resource.Status.SUCCESS -> EditionOverlayFactory.builder.loadingOverlay(false)
        })
    }
}

/** Each row takes the span its item asks for, else the whole row. */
class EditionRewardSpanLayoutConfigProvider(private val fragment: EditionRewardFragment) :
    SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    override fun getItemAtPosition(position: Int): Any? = fragment.adapter.getItem(position)
}

/** A tapped row's action goes to the host's handler (the rows that carry one). */
open class EditionRewardRowListener<T : RowData>(private val fragment: EditionRewardFragment? = null) : RowClickListener<T> {
    override fun onRowClick(data: T) {
        val activity = fragment?.activity ?: return
        data.clickAction?.let { EditionDeepLinkRouter.handler?.handleAction(activity, it, true) }
    }
}

class EditionRewardImageTextListener(fragment: EditionRewardFragment) :
    EditionRewardRowListener<app.modules.ui.lib.utils.rv.renderers.ImageTextSnippetData>(fragment)
class EditionRewardCardListener : EditionRewardRowListener<app.modules.ui.lib.organisms.snippets.cards.grid.CardSnippetData>()
class EditionRewardImageTextType3Listener(fragment: EditionRewardFragment) :
    EditionRewardRowListener<com.zomato.library.edition.misc.models.EditionImageTextSnippetType3Data>(fragment)
class EditionRewardHorizontalItemListener : EditionRewardRowListener<app.modules.ui.lib.utils.rv.renderers.ImageTextGridData>()
class EditionRewardListItemListener : EditionRewardRowListener<app.modules.ui.lib.utils.rv.renderers.ImageTextListData>()
class EditionRewardGridItemListener(fragment: EditionRewardFragment) :
    EditionRewardRowListener<app.modules.ui.lib.utils.rv.renderers.ImageTextGridData>(fragment)
class EditionRewardSectionHeaderListener : EditionRewardRowListener<app.modules.ui.lib.utils.rv.renderers.SectionHeaderData>()

/** The title button row: "refresh_page" reloads the page, another action goes to the host's handler. */
class EditionRewardButtonListener(private val fragment: EditionRewardFragment) : RowClickListener<EditionButtonData> {
    override fun onRowClick(data: EditionButtonData) {
        val action = data.buttonData?.clickAction ?: return
        if (action.actionType == "refresh_page") fragment.listener?.reloadPage()
        else fragment.activity?.let { EditionDeepLinkRouter.handler?.handleAction(it, action, true) }
    }
}

/** A side of the month switcher chosen: that month's rewards are asked for (a disabled side does nothing). */
class EditionRewardSwitcherListener(private val fragment: EditionRewardFragment) : RowClickListener<Pair<EditionSwitcherModel, Boolean>> {
    override fun onRowClick(data: Pair<EditionSwitcherModel, Boolean>) {
        val side = if (data.second) data.first.leftAction else data.first.rightAction
        if (side?.isDisabled == true) return
        fragment.onEditionSwitchClicked(side, fragment.adapter.items.indexOf(data.first))
    }
}

package com.application.zomato.genericHeaderFragmentComponents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.application.core.header.HomeListGenericHeaderRepo
import app.application.core.header.HomeListGenericHeaderResponse
import app.snippet.curator.SnippetCurator
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.organisms.snippets.headers.HeaderSnippetType1Data
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.network.ResponseCallback

/**
 * The generic header page's state: its header and its rows (the page's snippets, curated), fetched
 * through the repo; the rows' taps go to the interaction provider that it is built with.
 */
class HomeListGenericHeaderVM(
    private val repo: HomeListGenericHeaderRepo,
    interactionProvider: SnippetInteractionProvider
) : ViewModel(), BaseSnippetInteractionProvider by interactionProvider {

    private val rvData = MutableLiveData<Resource<List<UniversalRvData>>>()
    private val headerData = MutableLiveData<HeaderSnippetType1Data?>()

    fun getRvData(): LiveData<Resource<List<UniversalRvData>>> = rvData

    fun getHeaderData(): LiveData<HeaderSnippetType1Data?> = headerData

    /** Loads the page; the rows shown so far stay while it loads or if it fails. */
    fun fetchData() {
        rvData.value = Resource.loading(rvData.value?.data)
        repo.fetch(object : ResponseCallback<HomeListGenericHeaderResponse> {
            override fun onSuccess(response: HomeListGenericHeaderResponse) {
                headerData.value = response.header
                rvData.value = Resource.success(SnippetCurator.curateSnippets(response.results))
            }

            override fun onFailure(error: Throwable?) {
                rvData.value = Resource.error(error?.message, rvData.value?.data)
            }
        })
    }

    /**
     * Runs onCollapsed once the header scrolls fully out (the bar alone shows) and onExpanded once
     * it comes back, each only when isCollapsed says the state changes.
     */
    fun getAppBarLayoutOffsetListener(
        onCollapsed: () -> Unit,
        onExpanded: () -> Unit,
        isCollapsed: () -> Boolean
    ) = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val collapsed = appBarLayout.totalScrollRange > 0 && -verticalOffset >= appBarLayout.totalScrollRange
        if (collapsed && !isCollapsed()) onCollapsed()
        else if (!collapsed && isCollapsed()) onExpanded()
    }

    class Factory(
        private val repo: HomeListGenericHeaderRepo,
        private val interactionProvider: SnippetInteractionProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeListGenericHeaderVM(repo, interactionProvider) as T
    }
}

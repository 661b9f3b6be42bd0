package com.library.zomato.ordering.menucart.network

import app.ordering.lib.core.menucart.fetcher.MenuFetchCallback
import app.ordering.lib.core.menucart.fetcher.MenuFetcher
import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.ordering.lib.core.menucart.repo.MenuRepoListener
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.menucart.gold.data.GoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.common.utils.network.ResponseCallback
import lib.order.client.core.menucart.shared.CartSharedModel
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The menu's fetcher: asks the app's backend for a restaurant's menu at a location (in scope), and
 * hands it on with the cart kept for the restaurant. A new request for a restaurant replaces the
 * one still waiting.
 */
class MenuDataFetcherImpl(private val scope: CoroutineScope) : MenuFetcher {

    interface MenuApi {
        @GET("menu")
        suspend fun getMenu(@QueryMap query: Map<String, String>): ZMenuInfo
    }

    /** Over the session's client: a signed-in user's menu request carries the session (its answer names the user). */
    private val api: MenuApi by lazy { app.login.ClientRetrofitManager.createService(MenuApi::class.java) }
    private val pending = HashMap<String, Job>()

    private fun query(initModel: MenuCartInitModel, locationParams: Map<String, String>, goldState: GoldState?) = HashMap(locationParams).apply {
        put("res_id", initModel.resId.toString())
        put("mode", initModel.orderType.deliveryModePickup)
        put("gold_unlocked", if (goldState == GoldState.UNLOCK_COMPLETED || goldState == GoldState.UNLOCK_COMPLETED_BUT_HIDDEN) "1" else "0")
    }

    private fun request(resId: String, query: Map<String, String>, onMenu: (ZMenuInfo) -> Unit, onError: (Throwable) -> Unit) {
        pending.remove(resId)?.cancel()
        pending[resId] = scope.launch {
            val result = runCatching { api.getMenu(query) }
            if (pending[resId] !== coroutineContext[Job]) return@launch
            pending.remove(resId)
            result.onSuccess(onMenu).onFailure(onError)
        }
    }

    override fun fetchMenu(initModel: MenuCartInitModel, locationParams: Map<String, String>, goldState: GoldState?,
                           callback: MenuFetchCallback, listener: MenuRepoListener) {
        request(initModel.resId.toString(), query(initModel, locationParams, goldState),
            { callback.onMenuFetched(it, CartSharedModel.getSavedCart(initModel.resId)) }, callback::onFailure)
    }

    /** The menu for the restaurant's page: its answer goes to the repository's own response callback. */
    override fun fetchSharedMenu(initModel: MenuCartInitModel, locationParams: Map<String, String>, listener: MenuRepoListener) {
        @Suppress("UNCHECKED_CAST")
        val callback = listener.repo as? ResponseCallback<Any?> ?: return
        request(initModel.resId.toString(), query(initModel, locationParams, null), { callback.onSuccess(it) }, { callback.onFailure(it) })
    }

    override fun clearPendingRequest(resId: String) {
        pending.remove(resId)?.cancel()
    }
}

package f.j.b.f.h.a

/** Shared helpers that the kit calls by short names. */
object um {
    /** Logs a login step's answer (OauthBaseLoginHelperImpl.logOauth), not as the final step. */
    @JvmStatic
    fun logOauthResponse(helper: com.zomato.loginkit.oauth.OauthBaseLoginHelperImpl, response: retrofit2.Response<*>,
          type: com.zomato.loginkit.oauth.OauthLoginType) = helper.logOauth(response, type, false)

    /** What refreshes the open order tracking page (it sets itself when it opens). */
    @JvmStatic
    var trackingRefreshCommunicator: app.order.kit.core.common.helpers.RefreshCommunicator? = null

    /** Extra params of the order tracking page's fetch: none in this build. */
    @JvmStatic
    fun trackingFetchExtras(): String? = null

    /** The text, or an empty string for null. */
    @JvmStatic
    fun orEmpty(text: String?): String = text ?: ""

    /** The source name as tracked: an empty string when none is given. */
    @JvmStatic
    fun trackedSource(source: String?): String = source ?: ""

    /** A screen's back action: the activity goes back as the system back key would. */
    @JvmStatic
    fun goBack(activity: androidx.fragment.app.FragmentActivity) = activity.onBackPressedDispatcher.onBackPressed()

    /** Fails a response callback with the given error (null: none), as its onFailure's default form does. */
    @JvmStatic
    fun failCallback(callback: lib.common.utils.network.ResponseCallback<*>, error: Throwable?, defaults: Int, marker: Any?) =
        callback.onFailure(error)

    /** The item at index, or null when the list is null or the index is out of range. */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    /** Puts every entry of from into to; nothing when from is null. */
    @JvmStatic
    fun <K, V> putAll(to: MutableMap<K, in V>, from: Map<out K, V>?) {
        from?.let { to.putAll(it) }
    }

    /** A push's key-value data as a Bundle of strings, the form the push libraries read. */
    @JvmStatic
    fun toBundle(data: Map<String, String>?): android.os.Bundle =
        android.os.Bundle().apply { data?.forEach { (key, value) -> putString(key, value) } }

    /** LocationStore.updateLocation with its defaults: bit 8 of mask leaves isUserSelected at its default (true). */
    @JvmStatic
    fun updateLocation(store: lib.order.core.ordering.location.LocationStore, location: com.library.zomato.ordering.location.model.ZomatoLocation,
           address: String?, source: String, isUserSelected: Boolean, mask: Int, marker: Any?) =
        store.updateLocation(location, address, source, if (mask and 8 != 0) true else isUserSelected)

    /** LocationSearchContract.onLocationSelected with its defaults (mask bit 2: shouldDismiss false). */
    @JvmStatic
    fun onLocationSelected(contract: app.location.search.callbacks.LocationSearchContract, location: android.location.Location,
           shouldDismiss: Boolean, mask: Int, marker: Any?) =
        contract.onLocationSelected(location, if (mask and 2 != 0) false else shouldDismiss)

    /** The arguments of a location search page: its starter config. */
    @JvmStatic
    fun locationSearchArguments(config: com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig): android.os.Bundle =
        android.os.Bundle().apply { putSerializable("config", config) }

    /** Sets the text that accessibility services read for the view. */
    @JvmStatic
    fun setContentDescription(view: android.view.View?, text: CharSequence?) {
        view?.contentDescription = text
    }

    /** The cart's dish count (defaults form: bit 1 of mask takes the model's own cart). */
    @JvmStatic
    fun cartItemCount(model: app.ordering.lib.core.menucart.repo.MenuSharedModel, cart: Map<String, List<com.library.zomato.ordering.data.OrderItem>?>? = null, mask: Int = 1, marker: Any? = null): Int =
        (if (mask and 1 != 0) model.selectedItems else cart).orEmpty().values.sumOf { lines -> lines.orEmpty().sumOf { it.quantity } }

    /** The cart's value (defaults form: bit 1 of mask takes the model's own cart), e.g. 2 x 150 + 90 = 390. */
    @JvmStatic
    fun cartValue(model: app.ordering.lib.core.menucart.repo.MenuSharedModel, cart: Map<String, List<com.library.zomato.ordering.data.OrderItem>?>? = null, mask: Int = 1, marker: Any? = null): Double =
        (if (mask and 1 != 0) model.selectedItems else cart).orEmpty().values.sumOf { lines -> lines.orEmpty().sumOf { it.unit_cost * it.quantity } }

    /** Whether the fragment is added to a live activity (not detached, not finishing). */
    @JvmStatic
    fun isFragmentAlive(fragment: androidx.fragment.app.Fragment): Boolean =
        fragment.isAdded && !fragment.isDetached && fragment.activity?.isFinishing == false

    /** Moves the view up or down by the offset (its translationY). */
    @JvmStatic
    fun setTranslationY(view: android.view.View, offset: Int) {
        view.translationY = offset.toFloat()
    }

    /** The location snippet's back action, as a screen reader says it. */
    @JvmStatic
    fun locationSnippetBackText(): String = lib.common.utils.helpers.ResourceUtils.getString(com.zomato.ui.lib.R.string.location_snippet_back)
    /** TrackingSink.trackTap with its defaults (mask 14: the three param maps left out). */
    @JvmStatic
    fun trackTap(sink: uikit.tracking.TrackingSink, data: lib.uikit.data.BasePageData?, params: Map<String, Any>?,
           ctParams: Map<String, Any>?, afParams: Map<String, Any>?, mask: Int, marker: Any?) =
        sink.trackTap(data, params, ctParams, afParams)

    /** The cart repository's dish value (defaults form as above), e.g. 2 x 150 + 90 = 390. */
    @JvmStatic
    fun cartValue(repo: com.library.zomato.ordering.menucart.repo.CartRepoImpl, cart: Map<String, List<com.library.zomato.ordering.data.OrderItem>?>? = null, mask: Int = 1, marker: Any? = null): Double =
        cartValue(repo.cartSharedModel, cart, mask, marker)

    /** The cart repository's dish count (defaults form as above). */
    @JvmStatic
    fun cartItemCount(repo: com.library.zomato.ordering.menucart.repo.CartRepoImpl, cart: Map<String, List<com.library.zomato.ordering.data.OrderItem>?>?, mask: Int, marker: Any?): Int =
        cartItemCount(repo.cartSharedModel, cart, mask, marker)

    /** Fetches the cart again (CartRepoImpl.fetchCart's defaults form: bit 2 of mask takes its default state). */
    @JvmStatic
    fun fetchCart(repo: com.library.zomato.ordering.menucart.repo.CartRepoImpl, switchToDelivery: Boolean, state: com.library.zomato.ordering.menucart.repo.OrderStates?, mask: Int, marker: Any?) =
        repo.fetchCart(switchToDelivery, if (mask and 2 != 0 || state == null) com.library.zomato.ordering.menucart.repo.OrderStates.PAYMENT_ELIGIBILITY else state)

    /** Prices the cart again (its defaults form: every argument defaulted, as mask 15 says). */
    @JvmStatic
    fun recalculateCart(repo: com.library.zomato.ordering.menucart.repo.CartRepoImpl, force: Boolean, a: Any?, b: Any?, c: Any?, mask: Int, marker: Any?) =
        repo.recalculateCart(force)

    /** A button's trailing icon (an icon font character); none hides it. */
    @JvmStatic
    fun setTrailingIcon(button: com.zomato.ui.lib.atom.ZButton, anchor: android.view.View, icon: String?) {
        button.text = listOfNotNull(button.text?.toString()?.takeIf { it.isNotEmpty() }, icon).joinToString(" ")
    }

    /** The text with each "{key}" filled from the values (an offer popup's "{saved_amount}"). */
    @JvmStatic
    fun formatTemplate(text: String?, values: Map<String, String>): String? = app.commons.utils.CoroutineUtils.formatTemplate(text, values)
}

package app.shared.res.menu.models

import lib.common.utils.network.ResponseCallback

/** The restaurant page's share in the menu: a menu request that the page already made is answered from it. */
interface ResMenuSharedModel {
    /** Whether the page takes the request with these query params (its answer then goes to callback). */
    fun handleMenuRequest(queryMap: Map<String, String>, callback: ResponseCallback<Any?>): Boolean
}

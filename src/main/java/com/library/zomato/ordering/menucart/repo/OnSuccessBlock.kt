/*
 * Handles a loaded menu: curates it, saves the cart from the init model, then applies both and
 * posts success to menuLiveData.
 */
package com.library.zomato.ordering.menucart.repo

import app.ordering.internal.core.menucart.curators.MenuCurator
import com.library.zomato.ordering.data.ZMenuInfo
import com.zomato.commons.network.Resource

suspend fun MenuRepoImpl.onSuccessBlock(t: Any?) {
    // This cast throws for a null argument or any type other than ZMenuInfo.
    val menuInfo = t as ZMenuInfo
    MenuCurator.curate(menuInfo)

    val updatedCart = fetcher.saveCart(initModel)

    executeOnMain {
        applyMenuInfo(menuInfo, updatedCart)
        menuLiveData.value = Resource.success(menuInfo)
    }
}

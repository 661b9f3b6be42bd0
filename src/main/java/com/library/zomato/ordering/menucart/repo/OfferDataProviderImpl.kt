/*
 * Gives the ids of offer-unlock popups already shown, read from the cart repo's shared model on
 * each access. Returns an empty list when there is no popup handler.
 */
package com.library.zomato.ordering.menucart.repo

import com.library.zomato.ordering.menucart.datafetcher.CartDataProvider

class OfferDataProviderImpl(private val dataProvider: CartDataProviderImpl) :
    CartDataProvider.OfferDataProvider {
    override val offerPopupImpressionList : List<String>
        get() = dataProvider.cartRepo.cartSharedModel.menuOfferUnlockPopupHandler?.shownPopupIds ?: ArrayList()
}

/*
 * Requests cart recommendations for the saved items and applied slugs, then posts the result to
 * recommendationsLiveData. Fetch mode is "pickup" in the pickup flow and "delivery" otherwise.
 */
package com.library.zomato.ordering.menucart.repo

import com.library.zomato.ordering.menucart.datafetcher.GetRecommendationRequestBody
import com.zomato.commons.network.Resource

suspend fun CartRepoImpl.fetchRecommendations(items: List<SavedCartItem>, appliedSlugs: List<String>) {
    val requestBody = GetRecommendationRequestBody(
        fetchMode = if (cartSharedModel.isPickupFlow()) "pickup" else "delivery",
        resId = resId.toString(),
        cartItems = items,
        appliedSlugs = appliedSlugs
    )
    val response = parentViewModel.cartRecommendationsFetcher.getData(requestBody)

    executeOnMain {
        // Any status other than SUCCESS posts an error, whatever data came back.
        if (response.status != Resource.Status.SUCCESS) {
            recommendationsLiveData.value = Resource.error()
        } else {
            executeOnMain {
                // A successful response with null data is still posted as an error.
                recommendationsLiveData.value = response.data?.let {
                    Resource.success(it)
                } ?: Resource.error()
            }
        }
    }
}

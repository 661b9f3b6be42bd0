/*
 * Handles refresh AppEvents by reaching the fragment through the observer it wraps. When the
 * payload is an EditionRefreshPagesModel, the page is fetched again with the payload's
 * postbackParams as requestParam. Any other payload is ignored.
 */
package com.zomato.library.edition.options

import com.zomato.library.edition.misc.models.EditionRefreshPagesModel
import edition.kyc.options.ui.KycRefreshObserver
import lib.commons.events.AppEvent

class RefreshEventListener(private val observer: KycRefreshObserver<*>) : (AppEvent) -> Unit {
    override fun invoke(event: AppEvent) {
        val fragment = this.observer.fragment
        (event.payload as? EditionRefreshPagesModel)?.let { data ->
            val viewModel = fragment.viewModel
            viewModel.optionsRequester.fetch(EditionKYCOptionsGetRequestModel().apply {
                requestParam = data.postbackParams
            })
        }
    }
}

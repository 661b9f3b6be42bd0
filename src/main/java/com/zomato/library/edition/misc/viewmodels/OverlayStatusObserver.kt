/*
 * Maps page-load status onto overlay states: loading shows the loader, success hides it, and error
 * shows an error overlay whose retry reloads the page through the view model.
 */
package com.zomato.library.edition.misc.viewmodels

import app.edition.api.form.generic.EditionOverlayFactory
import lib.common.utils.helpers.ResourceUtils
import com.zomato.commons.network.Resource
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.interfaces.EditionBaseResponse
import com.zomato.ui.android.overlay.NitroOverlayData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class OverlayStatusObserver(
    private val liveData: MediatorLiveData<NitroOverlayData>,
    private val viewModel: EditionGenericListViewModel
) : Observer<Resource<EditionBaseResponse>> {
    override fun onChanged(data: Resource<EditionBaseResponse>) {
        when (data.status) {
            Resource.Status.LOADING -> liveData.postValue(EditionOverlayFactory.defaultBuilder.getLoadingOverlayData(true))
            Resource.Status.ERROR -> {
                liveData.postValue(EditionOverlayFactory.defaultBuilder.run {
                    // The server message is used first, and a generic string resource is shown
                    // when there is none. The retry calls getPageDetails, which repeats the
                    // request with the stored url, type and body.
                    errorOverlay(-1, data.message ?: ResourceUtils.getString(R.string.something_went_wrong_generic), "") {
                        viewModel.getPageDetails()
                    }
                })
            }
            Resource.Status.SUCCESS ->
                liveData.postValue(EditionOverlayFactory.defaultBuilder.getLoadingOverlayData(false))
        }
    }
}

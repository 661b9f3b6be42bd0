/*
 * Maps submit progress onto the overlay: a LOADING status shows the loading overlay, and any other
 * status hides it.
 */
package com.zomato.library.edition.misc.viewmodels

import app.edition.api.form.generic.EditionOverlayFactory
import com.zomato.commons.network.Resource
import com.zomato.ui.android.overlay.NitroOverlayData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class LoadingStateObserver(
    private val liveData: MediatorLiveData<NitroOverlayData>
) : Observer<Resource<*>> {

    override fun onChanged(data: Resource<*>) {
        // An error here only hides the loader, and no error overlay is built for a failed submit.
        if (data.status == Resource.Status.LOADING) {
            liveData.postValue(
                EditionOverlayFactory.defaultBuilder.getLoadingOverlayData(true)
            )
        } else {
            liveData.postValue(
                EditionOverlayFactory.defaultBuilder.getLoadingOverlayData(false)
            )
        }
    }
}

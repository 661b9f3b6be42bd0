package app.lib.edition.sdk.form.handlers

import app.edition.api.flow.FlowConfig
import com.zomato.library.edition.form.helpers.EditionLocationSource
import com.zomato.library.edition.options.EditionRequestLocationModel

/** A form host that fetches the user's location for its pages (the KYC options ask for it). */
interface EditionLocationHandler {
    fun requestLocation(source: EditionLocationSource)
    fun setLocationModel(eCLocationModel: EditionRequestLocationModel)
    fun showLocationLoading()
}

/** Told when fetching the location failed. */
interface LocationDataFetchHandler {
    fun showError(error: String?)
}

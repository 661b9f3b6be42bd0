/*
 * Bundles post and resend URLs, an EditionApi service from ServiceFactory, and a retry count.
 */
package app.edition.form

import app.edition.api.EditionApi
import app.network.api.service.ServiceFactory

class EditionApiConfig(val postAPIURL: String, val resendAPIURL: String) {
    val service: EditionApi = ServiceFactory.create(EditionApi::class.java)
    var retryCount = 1
}

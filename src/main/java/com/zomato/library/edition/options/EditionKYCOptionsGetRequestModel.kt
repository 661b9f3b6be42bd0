/*
 * Request model for loading the KYC options page, which can carry postback parameters.
 */
package com.zomato.library.edition.options

import com.zomato.library.edition.form.base.models.FormGetRequestModel

class EditionKYCOptionsGetRequestModel: FormGetRequestModel() {

    /**
     * Null for ordinary fetches. RefreshEventListener fills it from the refresh payload's
     * postbackParams.
     */
    var requestParam: String? = null
}

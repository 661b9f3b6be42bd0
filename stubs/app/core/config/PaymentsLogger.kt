// Stand-in for the payment kit's remote logger (a logging service, not rebuilt): it keeps the
// client's configuration that the kit's log lines would carry and sends nothing.
package app.core.config

import payments.zomato.clientbridge.TokenFetcher

object PaymentsLogger {
    @JvmField var serviceType: String? = null
    @JvmField var countryId: String? = null
    @JvmField var accessToken: String? = null
    @JvmField var tokenFetcher: TokenFetcher? = null
    @JvmField var extra: String? = null

    @JvmStatic
    fun initialize(serviceType: String, countryId: String, accessToken: String, tokenFetcher: TokenFetcher, extra: String?) {
        this.serviceType = serviceType
        this.countryId = countryId
        this.accessToken = accessToken
        this.tokenFetcher = tokenFetcher
        this.extra = extra
    }
}

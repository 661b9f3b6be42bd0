/*
 * Wraps a given ExtraUserResData so it can be passed where the cart expects an
 * ExtraUserResDataProvider.
 */
package app.library.ordering.menucart.common.providers

import com.library.zomato.ordering.menucart.datafetcher.CartDataProvider
import com.library.zomato.ordering.menucart.providers.ExtraUserResData

class ExtraUserResDataProviderImpl(override val data: ExtraUserResData) : CartDataProvider.ExtraUserResDataProvider

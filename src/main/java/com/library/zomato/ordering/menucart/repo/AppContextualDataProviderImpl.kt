package com.library.zomato.ordering.menucart.repo

import com.library.zomato.ordering.menucart.datafetcher.CartDataProvider
import java.util.Locale

/** The app's context of a cart request: the language that the answer's texts are to be in. */
class AppContextualDataProviderImpl : CartDataProvider.AppContextualParamsDataProvider {
    override val params: Map<String, String>
        get() = mapOf("lang" to Locale.getDefault().language)
}

package com.application.zomato.genericHeaderFragmentComponents.data

import com.application.zomato.genericHeaderFragmentComponents.interfaces.SubTabConfig
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ApiCallActionData

/** A generic header page's config: the call that fetches its header and list. */
data class GenericFragmentConfig(
    @SerializedName("api_data") val apiCallActionData: ApiCallActionData? = null
) : SubTabConfig

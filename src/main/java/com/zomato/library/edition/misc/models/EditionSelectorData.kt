package com.zomato.library.edition.misc.models

import app.modules.ui.lib.utils.rv.renderers.KitRowData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A selector row (an option the user picks): its id, and whether choosing it needs the location. */
class EditionSelectorData(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("capture_location") @Expose val shouldCaptureLocation: Boolean? = null
) : KitRowData()

/** Asks the pages of a type to load again, with the server's postback params. */
class EditionRefreshPagesModel(
    @SerializedName("page_type") @Expose val pageType: String? = null,
    @SerializedName("postback_params") @Expose val postbackParams: String? = null
) : java.io.Serializable

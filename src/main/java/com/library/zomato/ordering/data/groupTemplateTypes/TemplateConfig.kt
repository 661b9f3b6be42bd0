package com.library.zomato.ordering.data.groupTemplateTypes

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** How a customisation group of a given template type is shown. */
class TemplateConfig(
    @SerializedName("template_type") val templateType: String? = null,
) : Serializable {
    /** The template type that a group names, and its template's data (e.g. message pills). */
    val groupTemplateType: String? get() = templateType
    @SerializedName("template_data") val groupTemplateData: Any? = null
}

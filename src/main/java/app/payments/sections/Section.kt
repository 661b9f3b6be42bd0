/*
 * Gson model of one section in a sections reply: title, subtitle and image strings, a list of
 * items, and an extra item list with its label text. Every field is nullable, so a missing JSON
 * key leaves it null.
 */
package app.payments.sections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem

class Section (
        @SerializedName(value = "section_title" ) @Expose val title: String?,
        @SerializedName(value = "section_subtitle" ) @Expose val subtitle: String?,
        @SerializedName(value = "section_image" ) @Expose val image: String?,
        @SerializedName(value = "data" ) @Expose val data: List<SectionDataItem>?,
        @SerializedName(value = "more_data_text" ) @Expose val moreDataText: String?,
        @SerializedName(value = "more_data" ) @Expose val moreData: List<SectionDataItem>?
)

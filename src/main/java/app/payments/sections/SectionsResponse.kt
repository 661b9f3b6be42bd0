/*
 * Gson model whose "sections" key holds the Section list, null when absent.
 */
package app.payments.sections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SectionsResponse (
        @SerializedName(value = "sections") @Expose val sections: List<Section>?
)

/*
 * Describes the top section of the dashboard: a card image plus two boxes, above and below.
 */
package com.zomato.library.edition.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.form.models.EditionCreditLimitData

import java.io.Serializable

/**
 * The JSON key "card_image" maps to creditLimitData, an EditionCreditLimitData, not to an image
 * field; both boxes share EditionCardBoxModel.
 */
data class EditionDashboardTopSection(
    @SerializedName("card_image")
    @Expose
    val creditLimitData: EditionCreditLimitData?,

    @SerializedName("top_box")
    @Expose
    val topBox: EditionCardBoxModel?,

    @SerializedName("bottom_box")
    @Expose
    val bottomBox: EditionCardBoxModel?

) : Serializable

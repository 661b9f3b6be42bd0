/*
 * Holds the parameters of an edition dashboard request, which Gson writes under the snake_case
 * keys given by @SerializedName, and Serializable lets the object be passed around as a
 * Serializable value.
 */
package com.zomato.library.edition.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field except isActivated is nullable with a null default, so a caller sets only the keys
 * it needs; Gson skips null fields by default when writing, while isActivated is non-null and so
 * is always written, as false unless set.
 */
data class EditionDashboardRequestModel(
    @Expose
    @SerializedName("num_of_transactions")
    val numberOfTransactions: Int? = null,

    @Expose
    @SerializedName("date_identifier")
    val dateIdentifier: String? = null,

    @Expose
    @SerializedName("more_available")
    val isMoreAvailable: Boolean? = null,

    @Expose
    @SerializedName("start_sequence")
    val startSequence: Int? = null,

    @Expose
    @SerializedName("start_date")
    val startDate: String? = null,

    @Expose
    @SerializedName("start_file")
    val startFile: String? = null,

    @Expose
    @SerializedName("transaction_type")
    val transactionType: String? = null,

    @Expose
    @SerializedName("activate_card")
    val isActivated: Boolean = false
) : Serializable

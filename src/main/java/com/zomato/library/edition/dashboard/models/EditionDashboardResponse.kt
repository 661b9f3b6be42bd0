/*
 * Receives the edition dashboard reply parsed by Gson: a status and message, paging keys, and the
 * payload under "data".
 */
package com.zomato.library.edition.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * more_available, start_sequence, start_date, start_file, transaction_type and date_identifier use
 * the same JSON keys as EditionDashboardRequestModel; every field is nullable, so a key missing
 * from the JSON leaves its field null.
 */
data class EditionDashboardResponse(

    @Expose
    @SerializedName("status")
    val status: String?,

    @Expose
    @SerializedName("message")
    val message: String?,

    @Expose
    @SerializedName("more_available")
    val isMoreAvailable: Boolean?,

    @Expose
    @SerializedName("start_sequence")
    val startSequence: Int?,

    @Expose
    @SerializedName("start_date")
    val startDate: String?,

    @Expose
    @SerializedName("start_file")
    val startFile: String?,

    @Expose
    @SerializedName("transaction_type")
    val transactionType: String?,

    @Expose
    @SerializedName("date_identifier")
    val dateID: String?,

    @Expose
    @SerializedName("data")
    val responseData: EditionDashboardData?

) : Serializable

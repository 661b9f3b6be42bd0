/*
 * Gson maps the result of posting a KYC option onto this model: a status, a message, optional web
 * view data and a next action. backAction, read from "back", fulfils the property that
 * APIResponseInterface declares.
 */
package com.zomato.library.edition.options

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.form.base.interfaces.APIResponseInterface
import com.zomato.library.edition.misc.models.EditionActionItemData
import com.zomato.library.edition.misc.models.EditionWebViewData
import com.zomato.ui.lib.data.action.ActionItemData

/**
 * Every field is nullable, so a key missing from the JSON gives null instead of failing. As a data
 * class, equal field values make two responses compare equal.
 */
data class EditionKYCOptionsPostResponseModel(
        @Expose
        @SerializedName("status")
        val status: String?,

        @Expose
        @SerializedName("message")
        val message: String?,

        @Expose
        @SerializedName("webview")
        val webViewData: EditionWebViewData?,

        @Expose
        @SerializedName("next_action")
        val nextAction: ActionItemData?,

        @Expose
        @SerializedName("back")
        override val backAction: EditionActionItemData?

) : APIResponseInterface

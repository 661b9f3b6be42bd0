package com.application.zomato.feedingindia.cartPage.data.model

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.checkbox.CheckBoxData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.inputtext.InputTextData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

// The donation cart's page as the server sends it (ralrerio/get_cart): its sections in the order
// CartItemsMapperImpl shows them.

/** get_cart's answer: "success" with the page, else the server's message. */
class FeedingIndiaResponseContainer(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("response") val response: FeedingIndiaCartPageData? = null
) : Serializable

class FeedingIndiaCartPageData(
    @SerializedName("page_title") val pageTitle: String? = null,
    @SerializedName("donation_options") val donationOptions: DonationOptionsContainer? = null,
    @SerializedName("donation_details") val donationDetailsContainer: DonationDetailsContainer? = null,
    @SerializedName("citizenship_checkbox") val citizenShipCheckbox: FICheckBoxData? = null,
    @SerializedName("donation_information") val donationInformation: DonationInformationContainer? = null
) : Serializable

class DonationOptionsContainer(
    @SerializedName("title") val titleData: TextData? = null,
    @SerializedName("subtitle") val subtitleData: TextData? = null,
    @SerializedName("items") val itemList: List<DonationOptionsData?>? = null
) : Serializable

/** A donation the user can pick: its amount, texts and card image; the page's default is selected. */
class DonationOptionsData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("title") val titleData: TextData? = null,
    @SerializedName("subtitle") val subtitleData: TextData? = null,
    @SerializedName("image") val imageData: ImageData? = null,
    @SerializedName("is_selected") var isSelected: Boolean? = null
) : BaseTrackingData()

class DonationDetailsContainer(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("items") val itemsList: List<InputTextDataWithPostKey>? = null
) : Serializable

/** A field of the donor's details and the key its entry is sent under when the order is made. */
class InputTextDataWithPostKey(
    @SerializedName("input_text") val inputTextData: InputTextData? = null,
    @SerializedName("post_key") val postKey: String? = null
) : Serializable

/** The citizenship declaration; its id is the key its state is sent under. */
class FICheckBoxData : CheckBoxData(), UniversalRvData

class DonationInformationContainer(
    @SerializedName("items") val itemsList: List<DonationInformationItem>? = null
) : Serializable

/** A line of text about the donation; the mapper styles it (textData, layoutConfigData). */
class DonationInformationItem(
    @SerializedName("title") val titleData: TextData? = null
) : UniversalRvData, Serializable {
    var textData: ZTextData? = null
    var layoutConfigData: LayoutConfigData? = null
}

/** Thrown where the user must act first (a field to fill): the page already says so, nothing is reported. */
class FINewUserInteractionException(message: String? = null) : Exception(message)

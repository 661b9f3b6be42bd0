package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The offers sheet's action data: its header (the menu's offers are listed under it). */
class OffersBottomSheetData(@SerializedName("header") val header: TextData? = null) : Serializable

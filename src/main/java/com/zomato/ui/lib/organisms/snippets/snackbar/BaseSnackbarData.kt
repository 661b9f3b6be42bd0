/*
 * Describes a snackbar as read from JSON: a title, an icon, a button, a background colour and a
 * visibility value tied to the menu. The class is open and its fields are mutable, so subclasses
 * can extend it and callers can fill it after parsing.
 */
package com.zomato.ui.lib.organisms.snippets.snackbar

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.CartItemBgData
import com.zomato.ui.lib.data.interfaces.TitleDataProvider

open class BaseSnackbarData : BaseTrackingData(), TitleDataProvider, CartItemBgData, UniversalRvData {

    @Expose
    @SerializedName("title")
    override var titleData: TextData? = null

    @Expose
    @SerializedName("icon")
    var iconData: IconData? = null

    @Expose
    @SerializedName("button")
    var button: ButtonData? = null

    @Expose
    @SerializedName("bg_color")
    override var bgColor: ColorData? = null

    /**
     * Nullable Int, so a missing key stays null rather than becoming zero.
     */
    @Expose
    @SerializedName("menu_dependent_visibility")
    var menuDependentVisibility: Int? = null
}

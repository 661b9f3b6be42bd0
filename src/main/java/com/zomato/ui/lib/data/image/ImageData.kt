/*
 * Gson maps image JSON onto these three Serializable classes through their @SerializedName keys,
 * with ImageData nesting a Border and an AnimationData. Every field is a nullable var that
 * defaults to null, so a missing key simply stays null. imageDimensionInterface is @Transient, so
 * Gson's default rules and Java serialization both skip it, and it comes back null after either
 * one.
 */
package com.zomato.ui.lib.data.image

import app.core.ui.kit.data.image.ImageDimensionInterface
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ActionItemData
import java.io.Serializable

/** An image as the server describes it: its URL, size hints, colours and tap action. */
data class ImageData(
    @SerializedName("url") var url: String? = null,
    @SerializedName("aspect_ratio") var aspectRatio: Float? = null,
    @SerializedName("bg_color") var bgColor: ColorData? = null,
    @SerializedName("bg_color_hex") var backgroundColorHex: String? = null,
    @SerializedName("placeholder_color") var placeHolderColor: ColorData? = null,
    @SerializedName("click_action") var clickAction: ActionItemData? = null,
    @SerializedName("border") var border: Border? = null,
    @SerializedName("animation") var animationData: AnimationData? = null,
    @SerializedName("height") var height: Int? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("content_description") var contentDescription: String? = null,
    @Transient var imageDimensionInterface: ImageDimensionInterface? = null
) : Serializable

/**
 * The image's outline: a list of colours, a width and a corner radius, each null when the JSON
 * leaves it out.
 */
data class Border(
    @SerializedName("colors") var colors: List<ColorData>? = null,
    @SerializedName("width") var width: Float? = null,
    @SerializedName("radius") var radius: Float? = null
) : Serializable

/**
 * An animation, given by its url and a repeatCount; both stay null when absent, so any reader must
 * choose its own default.
 */
data class AnimationData(
    @SerializedName("url") var url: String? = null,
    @SerializedName("repeat_count") var repeatCount: Int? = null
) : Serializable

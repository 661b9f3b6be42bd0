package com.zomato.ui.lib.data.text

import android.content.Context
import android.text.TextUtils
import com.zomato.ui.lib.utils.getTextSizeFromData
import f.j.b.f.h.a.um
import uikit.core.widgets.atom.data.ContentDescriptionProvider
import java.io.Serializable

/**
 * The constructor is private, so instances come only from create or copy, and the resolution rules
 * in create always apply.
 */
class ZTextData private constructor(

        val text: CharSequence,
        val prefixText: CharSequence?,
        val suffixText: CharSequence?,
        val trimLength: Int?,
        val type: Int?,
        private val textColorData: ZColorData,
        val iconStart: ZIconData,
        val iconEnd: ZIconData,
        val visibility: Int,
        override val contentDescription: String?,
        val numberOfLines: Int,
        val textAlignment: String?,
        val isMarkdownText: Int = 0,
        val maxCharLimit: Int? = null,
        val letterSpacing: Float? = null

) : Serializable, ContentDescriptionProvider {

    /**
     * With no start icon (null or empty), the end icon's colour is used instead.
     */
    fun getIconColor(context: Context): Int {
        return if (getIconStart().isNullOrEmpty()) getIconEndColor(context) else getIconStartColor(context)
    }

    fun getIconEndColor(context: Context): Int {
        // The text colour is the default, so an icon without its own colour matches the text.
        return iconEnd.getColor(context, getTextColor(context))
    }

    fun getIconStartColor(context: Context): Int {
        return iconStart.getColor(context, getTextColor(context))
    }

    fun getTextColor(context: Context): Int {
        return textColorData.getColor(context)
    }

    fun getTextColor(context: Context, defaultColor: Int): Int {
        return textColorData.getColor(context, defaultColor)
    }

    fun getIconStart(): String? {
        return iconStart.icon
    }

    fun getIconEnd(): String? {
        return iconEnd.icon
    }

    companion object {

        /**
         * The text of textData, else text, at the type textSize, coloured by the colour resource
         * textColorResId when given (else textColorAttr stands as the default colour).
         */
        fun createWithDefaults(
                textSize: Int,
                textData: TextData? = null,
                text: String? = null,
                textColorResId: Int? = null,
                textColorAttr: Int = Int.MIN_VALUE,
                maxLines: Int? = null
        ): ZTextData = create(textSize, textData, text,
                defaultTextColor = textColorAttr, textColorRes = textColorResId, maxLines = maxLines)

        // Only the type, data, trim length and default text colour are used; the other texts are ignored.
        fun createWithDefaults(
                defaultTextViewType: Int,
                data: TextData?,
                text: String? = null,
                prefixText: String? = null,
                suffixText: String? = null,
                trimLength: Int? = 0,
                fallbackText: CharSequence? = null,
                defaultTextColor: Int = Int.MIN_VALUE,
                textColorResId: Int? = null
        ): ZTextData {
            // A colour resource, when given, stands as the default text colour.
            val color = textColorResId ?: defaultTextColor
            return create(defaultTextViewType, data, null, null, null, trimLength, null, color)
        }

        /**
         * The full form: [create]'s arguments in its order, but the gravity (an android.view.Gravity
         * value, kept as the text's alignment when its data names none) in the fallback colour's
         * place; the icons are nullable and a zero colour (or colour resource) stands for none.
         */
        fun createWithDefaults(
                textViewType: Int, textData: TextData?, text: String?, prefixText: String?, suffixText: String?,
                trimLength: Int?, fallbackText: CharSequence?, defaultTextColor: Int, gravity: Int,
                iconStart: String?, iconStartDefaultColor: Int, iconStartFallbackColor: Int, iconStartSize: Int?,
                iconEnd: String?, iconEndDefaultColor: Int, iconEndFallbackColor: Int, visibility: Int,
                defaultContentDescription: String?, textPriority: Int, textColorRes: Int, maxLines: Int?
        ): ZTextData {
            fun color(c: Int) = if (c == 0) Int.MIN_VALUE else c
            val d = create(textViewType, textData, text, prefixText, suffixText, trimLength, fallbackText,
                    color(defaultTextColor), Int.MIN_VALUE, iconStart ?: "", color(iconStartDefaultColor),
                    color(iconStartFallbackColor), iconStartSize, iconEnd ?: "", color(iconEndDefaultColor),
                    color(iconEndFallbackColor), visibility, defaultContentDescription, textPriority,
                    textColorRes.takeIf { it != 0 }, maxLines)
            val alignment = when (gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK) {
                android.view.Gravity.CENTER_HORIZONTAL -> TextData.ALIGNMENT.center.name
                android.view.Gravity.RIGHT -> TextData.ALIGNMENT.right.name
                android.view.Gravity.LEFT -> TextData.ALIGNMENT.left.name
                else -> return d
            }
            return if (d.textAlignment != null) d else ZTextData(d.text, d.prefixText, d.suffixText, d.trimLength, d.type,
                    d.textColorData, d.iconStart, d.iconEnd, d.visibility, d.contentDescription, d.numberOfLines, alignment,
                    d.isMarkdownText, d.maxCharLimit, d.letterSpacing)
        }

        /** A text of the given type with its prefix and suffix, in the colour resource textColor. */
        fun create(type: Int, textData: TextData?, prefixText: String? = null, suffixText: String? = null, textColor: Int): ZTextData =
                create(type, textData, null, prefixText, suffixText, textColorRes = textColor)

        /** A text in a colour resource, led by an icon-font glyph in its own colour resource. */
        fun createWithDefaults(
                textSize: Int,
                text: String?,
                colorResId: Int,
                prefixIcon: String,
                prefixIconColorResId: Int
        ): ZTextData = create(textSize, null, text,
                defaultTextColor = colorResId, iconStart = prefixIcon, iconStartDefaultColor = prefixIconColorResId)

        fun create(
                textViewType: Int,
                textData: TextData? = null,
                text: String? = null,
                prefixText: String? = null,
                suffixText: String? = null,
                trimLength: Int? = 0,
                fallbackText: CharSequence? = null,
                defaultTextColor: Int = Int.MIN_VALUE,
                fallbackTextColor: Int = Int.MIN_VALUE,
                iconStart: String = "",
                iconStartDefaultColor: Int = Int.MIN_VALUE,
                iconStartFallbackColor: Int = Int.MIN_VALUE,
                iconStartSize: Int? = null,
                iconEnd: String = "",
                iconEndDefaultColor: Int = Int.MIN_VALUE,
                iconEndFallbackColor: Int = Int.MIN_VALUE,
                visibility: Int = 0,
                defaultContentDescription: String? = null,
                textPriority: Int = 1,
                textColorRes: Int? = null,
                /** The most lines the text takes when its data names none. */
                maxLines: Int? = null
        ): ZTextData {
            val defaultTextViewType = textViewType
            val data = textData
            // The first pass allows only the source whose number equals textPriority. For example,
            // with textPriority 2, data.text "Hi" and plainText null, it gives "".
            var resolvedText = resolveText(data, text, fallbackText) { it == textPriority }
            // isBlank also rejects whitespace-only text, which resolveText's emptiness checks let
            // through. The retry then takes the first non-empty source in order 1, 2, 3.
            if (resolvedText.isBlank()) {
                resolvedText = resolveText(data, text, fallbackText) { true }
            }

            val processedPrefixText = um.orEmpty(prefixText)
            val processedSuffixText = um.orEmpty(suffixText)

            val font = data?.font
            // A font in data overrides defaultTextViewType, even when the caller passed one
            // explicitly.
            val uiType: Int? = if (font != null) font.getTextSizeFromData() else defaultTextViewType
            // A colour resource, when given, stands as the default text colour.
            val colorData = ZColorData.create(data?.color, textColorRes ?: defaultTextColor, fallbackTextColor)
            val contentDescription = data?.contentDescription ?: defaultContentDescription
            val iconStartData = ZIconData.create(data?.prefixIcon, iconStart, iconStartDefaultColor,
                    iconStartFallbackColor, data?.prefixIcon?.size ?: iconStartSize)
            val iconEndData = ZIconData.create(data?.suffixIcon, iconEnd, iconEndDefaultColor,
                    iconEndFallbackColor, data?.suffixIcon?.size)
            val isMarkdown = data?.isMarkdown ?: 0
            // Text built from data is always visible (View.VISIBLE).
            val textVisibility = if (data == null) visibility else 0
            // Int.MIN_VALUE marks maxLines as unset, the same marker the colour parameters default
            // to.
            val maxLines = data?.maxLines ?: maxLines ?: Int.MIN_VALUE

            return ZTextData(
                    resolvedText,
                    processedPrefixText,
                    processedSuffixText,
                    trimLength,
                    uiType,
                    colorData,
                    iconStartData,
                    iconEndData,
                    textVisibility,
                    contentDescription,
                    maxLines,
                    data?.alignment,
                    isMarkdown,
                    data?.maxCharLimit,
                    data?.letterSpacing
            )
        }

        /*
          Utility method to resolve the text according to the priority.
          Priority is as follows:
          1. data.text
          2. plainText
          3. fallbackText
          priorityFun decides which of these priorities may be used.
        */
        fun resolveText(data: TextData?, plainText: String?, fallbackText: CharSequence?, priorityFun: (Int) -> Boolean): CharSequence {
            return when {
                priorityFun(1) && !TextUtils.isEmpty(data?.text) -> um.orEmpty(data?.text)
                priorityFun(2) && !TextUtils.isEmpty(plainText) -> um.orEmpty(plainText)
                // fallbackText is returned unchanged, without the um.orEmpty step the other two sources
                // get.
                priorityFun(3) && !fallbackText.isNullOrEmpty() -> fallbackText
                else -> ""
            }
        }

        /*
          Copies ZTextData and overrides the specified variable
        */
        fun copy(text: CharSequence?, data: ZTextData?, type: Int? = null, textColorData: ZColorData? = null, iconStart: ZIconData? = null): ZTextData? {
            // A null source gives null. Prefix, suffix and trim length are reset, and maxCharLimit
            // and letterSpacing are not carried over, so they return to null.
            return data?.let {
                ZTextData(
                        text = text ?: "",
                        prefixText = "",
                        suffixText = "",
                        trimLength = 0,
                        type = type ?: it.type,
                        textColorData = textColorData ?: it.textColorData,
                        iconStart =  iconStart ?: data.iconStart,
                        iconEnd = it.iconEnd,
                        visibility =  it.visibility,
                        contentDescription = it.contentDescription,
                        numberOfLines = it.numberOfLines,
                        textAlignment = it.textAlignment,
                        isMarkdownText = it.isMarkdownText
                )
            }
        }
    }
}

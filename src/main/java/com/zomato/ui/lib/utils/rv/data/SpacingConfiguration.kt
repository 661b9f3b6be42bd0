package com.zomato.ui.lib.utils.rv.data

import java.io.Serializable

/** Margins around one list item, in pixels (a provider may leave bottomSpacing at Int.MIN_VALUE: none set). */
interface SpacingConfiguration : Serializable {
    val leftSpacing: Int
    val topSpacing: Int
    val rightSpacing: Int
    val bottomSpacing: Int
}

/** A list item whose margins layout code may set. */
interface SpacingConfigurationHolder {
    val spacingConfiguration: SpacingConfiguration?
}

/** An item that a UniversalAdapter renders; each renderer says which items it takes. */
interface UniversalRvData

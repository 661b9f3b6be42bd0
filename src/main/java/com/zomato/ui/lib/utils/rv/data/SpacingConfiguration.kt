package com.zomato.ui.lib.utils.rv.data

import java.io.Serializable

/** Margins around one list item, in pixels. */
data class SpacingConfiguration(
    val leftSpacing: Int = 0,
    val topSpacing: Int = 0,
    val rightSpacing: Int = 0,
    val bottomSpacing: Int = 0
) : Serializable

/** A list item whose margins layout code may set. */
interface SpacingConfigurationHolder {
    val spacingConfiguration: SpacingConfiguration?
}

/** An item that a UniversalAdapter renders; each renderer says which items it takes. */
interface UniversalRvData

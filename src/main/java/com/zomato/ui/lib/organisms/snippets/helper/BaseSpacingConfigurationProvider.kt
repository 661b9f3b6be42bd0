package com.zomato.ui.lib.organisms.snippets.helper

/** A list's spacing rules by position: the space above a row, and whether the row is a text row. */
open class BaseSpacingConfigurationProvider(
    val itemSpacing: (Int) -> Int,
    val textSpacing: (Int) -> Boolean
)

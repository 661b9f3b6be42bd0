package com.zomato.library.edition.misc.helpers

import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import ui.kit.base.lib.atom.data.interfaces.VisibleCardsHolder
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder

// The setters the edition's list curator calls on the kit's holders.

fun VisibleCardsHolder.setVisibleCards(visibleCards: Float?) {
    this.visibleCards = visibleCards
}

fun SpanLayoutConfigHolder.setSpanLayoutConfig(config: SpanLayoutConfig?) {
    spanLayoutConfig = config
}

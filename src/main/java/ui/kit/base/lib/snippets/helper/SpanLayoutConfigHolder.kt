package ui.kit.base.lib.snippets.helper

import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig

/** A grid item that layout code may give a span. */
interface SpanLayoutConfigHolder {
    var spanLayoutConfig: SpanLayoutConfig?
}

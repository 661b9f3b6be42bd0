package app.common.ui.base.utils.rv.span

/** An item that a grid may give its span layout (the kit's span holder, under the name the edition lists use). */
typealias CartItemBgData = ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder

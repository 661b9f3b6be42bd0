package ui.kit.base.lib.snippets.helper

/** A grid item that says how many columns it spans: its config's span, else one. */
interface SpanLayoutConfigProvider : SpanLayoutConfigHolder {
    fun getItemSpan(position: Int): Int = spanLayoutConfig?.itemSpan ?: 1
}

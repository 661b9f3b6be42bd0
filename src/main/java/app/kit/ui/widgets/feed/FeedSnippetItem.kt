package app.kit.ui.widgets.feed

/** A feed row's separator below it: hidden or not, its visibility and its type. */
interface FeedSnippetItem {
    fun shouldHideSeparator(): Boolean

    fun getBottomSeparatorVisibility(): Int

    fun getBottomSeparatorType(): Int
}

package app.ui.items

/** A feed row's layout and counts: whether it spans the grid, and its likes and comments. */
interface ItemViewModel {
    fun isFullSpan(): Boolean

    fun getLikeCount(): Int

    fun getCommentCount(): Int
}

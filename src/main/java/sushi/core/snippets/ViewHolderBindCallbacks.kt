package sushi.core.snippets

/** A row's holder told when its renderer has bound it to an item, and when it is let go. */
interface ViewHolderBindCallbacks {
    fun onBound()
    fun onUnbound()
}

package app.ui.kit.common.data.snippets.interfaces

/** Snippet data that the user can close with its cross. */
interface ClosableItemData

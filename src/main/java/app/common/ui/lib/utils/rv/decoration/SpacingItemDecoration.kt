package app.common.ui.lib.utils.rv.decoration

/** Spaces each row of a list as its provider says: the kit's decoration. */
typealias SpacingItemDecoration = com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration

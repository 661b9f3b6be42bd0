package uikit.rv.spacing

/** The list's spacing provider (the margins of the item at a position), under the name the card settings use. */
typealias SpacingProvider = com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration.SpacingProvider

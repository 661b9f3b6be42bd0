/*
 * Declares two constants, SOURCE_MENU and SOURCE_CART, naming snackbar page sources.
 */
package com.zomato.ui.lib.organisms.snippets.snackbar.type2

enum class SnackbarPageSource {
    SOURCE_MENU,
    SOURCE_CART
}

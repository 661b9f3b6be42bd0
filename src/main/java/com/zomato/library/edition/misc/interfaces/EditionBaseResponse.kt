package com.zomato.library.edition.misc.interfaces

import com.zomato.ui.lib.data.text.TextData

/**
 * What every edition page reply carries: its status ("success" or another word), the server's
 * message and the page's title.
 */
interface EditionBaseResponse {
    val status: String?
    val message: String?
    val pageTitle: TextData?
}

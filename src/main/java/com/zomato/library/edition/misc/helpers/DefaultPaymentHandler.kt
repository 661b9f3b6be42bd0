package com.zomato.library.edition.misc.helpers

import android.app.Activity

/** The sheet's row handler: the host activity and the sheet's adapter, as the rows act on them. */
class DefaultPaymentHandler(
    val activity: Activity?,
    val adapterProvider: EditionSnippetRenderers.AdapterProvider
)

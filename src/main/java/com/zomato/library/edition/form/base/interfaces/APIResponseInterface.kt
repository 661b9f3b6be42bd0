package com.zomato.library.edition.form.base.interfaces

import com.zomato.library.edition.misc.models.EditionActionItemData

/** A form reply that can say where the back button leads. */
interface APIResponseInterface {
    val backAction: EditionActionItemData?
}

package com.zomato.library.edition.address.views

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The card's delivery address page (the router's "address" link). */
class EditionAddressActivity : EditionPageActivity(R.string.edition_page_address)

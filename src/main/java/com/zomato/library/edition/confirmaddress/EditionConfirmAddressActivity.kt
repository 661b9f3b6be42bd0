package com.zomato.library.edition.confirmaddress

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The delivery address confirmation page (the router's "confirm_address" link). */
class EditionConfirmAddressActivity : EditionPageActivity(R.string.edition_page_confirm_address)

package com.zomato.library.edition.waitlist

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The programme's waitlist page (the router's "waitlist_status" link). */
class EditionWaitlistActivity : EditionPageActivity(R.string.edition_page_waitlist)

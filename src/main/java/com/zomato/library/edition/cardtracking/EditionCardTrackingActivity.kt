package com.zomato.library.edition.cardtracking

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The card's delivery tracking page (the router's "card_tracking" link). */
class EditionCardTrackingActivity : EditionPageActivity(R.string.edition_page_card_tracking)

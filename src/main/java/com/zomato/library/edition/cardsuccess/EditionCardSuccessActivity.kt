package com.zomato.library.edition.cardsuccess

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The page shown once the card is issued (the router's "card_success" link). */
class EditionCardSuccessActivity : EditionPageActivity(R.string.edition_page_card_success)

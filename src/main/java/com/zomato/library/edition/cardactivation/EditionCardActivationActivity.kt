package com.zomato.library.edition.cardactivation

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The card activation page (the router's "card_activation" link). */
class EditionCardActivationActivity : EditionPageActivity(R.string.edition_page_card_activation)

package com.zomato.library.edition.cardsettings

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The card settings page (the router's "card_settings" link). */
class EditionCardSettingsActivity : EditionPageActivity(R.string.edition_page_card_settings)

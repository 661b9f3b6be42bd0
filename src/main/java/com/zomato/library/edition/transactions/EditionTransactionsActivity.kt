package com.zomato.library.edition.transactions

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The card's transactions page (the router's "transactions" link). */
class EditionTransactionsActivity : EditionPageActivity(R.string.edition_page_transactions)

package com.zomato.library.edition.paybill

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The card bill payment page (the router's "pay_bill" link). */
class EditionPayBillActivity : EditionPageActivity(R.string.edition_page_pay_bill)

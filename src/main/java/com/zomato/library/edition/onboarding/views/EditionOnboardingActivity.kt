package com.zomato.library.edition.onboarding.views

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The programme's invite page (the router's "onboarding" link). */
class EditionOnboardingActivity : EditionPageActivity(R.string.edition_page_onboarding)

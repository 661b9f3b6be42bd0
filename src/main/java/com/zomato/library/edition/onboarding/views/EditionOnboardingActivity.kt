package com.zomato.library.edition.onboarding.views

import android.os.Bundle
import androidx.core.os.bundleOf
import com.zomato.library.edition.EditionCardType
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionOnboardingSheet
import com.zomato.library.edition.misc.views.EditionPageActivity

/** The programme's invite page (the router's "onboarding" link): the onboarding sheet of the link's card type opens over it. */
class EditionOnboardingActivity : EditionPageActivity(R.string.edition_page_onboarding) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val cardType = intent.getSerializableExtra("card_type") as? EditionCardType
        EditionOnboardingSheet().apply {
            arguments = bundleOf("card_type" to cardType?.type)
        }.show(supportFragmentManager, "EditionOnboardingSheet")
    }
}

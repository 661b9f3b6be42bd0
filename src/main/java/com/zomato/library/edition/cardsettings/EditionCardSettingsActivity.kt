/*
 * Sets the card settings layout and gives its edition toolbar a close icon, a title from the page
 * string and a listener bound to this activity. It then places the settings fragment in the
 * container.
 */
package com.zomato.library.edition.cardsettings

import android.os.Bundle
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionToolbar
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import common.platform.ui.base.activity.BaseActivity
import edition.cardsettings.handlers.ActivityToolbarListener

/** The card settings page (the router's "card_settings" link): the edition toolbar, whose close icon leaves, over the settings. */
class EditionCardSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_card_settings)
        findViewById<EditionToolbar>(R.id.toolbar_edition_card_settings).apply {
            showCloseIcon()
            setToolbarTitle(ZTextData.createWithDefaults(25, TextData(getString(R.string.edition_page_card_settings))))
            interaction = ActivityToolbarListener(this@EditionCardSettingsActivity)
        }
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.fl_edition_card_settings_container, EditionCardSettingsFragment()).commitNow()
    }
}

/*
 * Hosts the edition dashboard screen by inflating its layout, wiring the back icon to a
 * FinishActivityClickListener, and placing an EditionDashboardFragment in the container. The
 * fragment receives the "activate_card" intent extra, which is false when absent. Because the
 * activity implements EditionRepository, the fragment stores it as its interactionListener in
 * onAttach, and setTitle draws a TextData into the header title view.
 */
package com.zomato.library.edition.dashboard.views

import android.content.Intent
import android.os.Bundle
import com.zomato.library.edition.R
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setZTextDataDefault
import app.edition.dashboard.listeners.FinishActivityClickListener
import core.app.library.edition.misc.interactions.EditionRepository
import common.platform.ui.base.activity.BaseActivity

class EditionDashboardActivity : BaseActivity(), EditionRepository {

    var backButton: ZIconFontTextView? = null
    var pageTitle: ZTextView? = null

    override fun onRetry() {

    }

    /**
     * When this runs before onCreate has found the title view, pageTitle is still null and the
     * title is dropped, not kept for later.
     */
    override fun setTitle(title: TextData) {
        pageTitle?.setZTextDataDefault(
            ZTextData.createWithDefaults(
                13,
                title
            )
        )
    }

    override fun onButtonClicked(buttonData: ButtonData) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edition_dashboard)

        // Both views are nullable and every later use is a safe call, so a layout missing either
        // id leaves that feature inert instead of crashing.
        backButton = findViewById(R.id.iftv_edition_dashboard_back)
        pageTitle = findViewById(R.id.tv_dashboard_page_title)

        backButton?.setOnClickListener(FinishActivityClickListener(this))

        val activateCard = intent.getBooleanExtra("activate_card", false)

        // This runs on every onCreate, including after recreation, so a fragment restored into the
        // container is replaced by a new instance built from the current intent.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_edition_dashboard_container,
                EditionDashboardFragment.getInstance(activateCard),
                EditionDashboardFragment::class.java.simpleName
            )
            .commit()
    }

    companion object
}

/*
 * Hosts the rewards screen: it inflates the layout, adds an EditionRewardFragment under its TAG
 * and implements the contract that the fragment calls back through. reloadPage finds the fragment
 * again by that TAG so it can reuse the fragment's view model.
 */
package com.zomato.library.edition.reward

import android.os.Bundle
import app.modules.library.edition.common.contracts.EditionRewardActivityContract
import common.platform.ui.base.activity.BaseActivity as BaseAppCompatActivity
import com.zomato.library.edition.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

class EditionRewardActivity : BaseAppCompatActivity(), EditionRewardActivityContract {

    private val titleButton by lazy { findViewById<ZButton>(R.id.btn_title_edition_reward) }
    private var buttonData: ButtonData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_reward)

        findViewById<ZIconFontTextView>(R.id.iftv_reward_back).setOnClickListener { finish() }
        titleButton.setOnClickListener { }

        // replace clears the container first, so a fragment restored after recreation is swapped
        // out instead of stacked under the new one.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_edition_reward_container, EditionRewardFragment.newInstance(), EditionRewardFragment.TAG)
            commit()
        }

    }


    override fun updateButton(buttonData: ButtonData) {
        this.buttonData = buttonData
        ZButton.setButtonData(titleButton, buttonData)
    }

    override fun updateTitle(title: TextData) {

    }

    override fun reloadPage() {
        val fragment = supportFragmentManager.findFragmentByTag(EditionRewardFragment.TAG)
        // Skips the reload when no attached EditionRewardFragment holds the tag, for example
        // before the commit has run.
        if (fragment is EditionRewardFragment && fragment.isAdded) {
            fragment.viewModel.loadPage()
        }
    }


}

package com.zomato.library.edition.misc.views

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.zomato.library.edition.R
import common.platform.ui.base.activity.BaseActivity

/** A page of the card programme that the deep-link router opens: its title and a back button. */
open class EditionPageActivity(@StringRes private val titleRes: Int) : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_page)
        findViewById<TextView>(R.id.tv_edition_page_title).setText(titleRes)
        findViewById<View>(R.id.iftv_edition_page_back).setOnClickListener { finish() }
    }
}

/*
 * Base activity that wraps each layout given to setContentView in a shared layout with a toolbar,
 * page title and back button. Restoring and saving state go through overridable hooks.
 */
package payments.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import f9.v.b.p
import payments.zomato.baseui.atoms.textviews.PaymentsTextView
import payments.zomato.ui.android.R

abstract class BaseActivity : AppCompatActivity() {

    protected var pageTitleView: PaymentsTextView? = null
    protected var backButtonView: PaymentsTextView? = null
    protected var toolbar: Toolbar? = null

    /**
     * Called from onCreate after super; an override that skips super skips this restore.
     */
    protected open fun setupFromBundle(savedInstanceState: Bundle?) {
        p.restoreKitState(savedInstanceState, applicationContext)
    }

    protected open fun saveToBundle(outState: Bundle) {
        p.saveKitState(outState)
    }

    protected fun setPageTitle(title: String) {
        pageTitleView?.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFromBundle(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveToBundle(outState)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("InflateParams")
    override fun setContentView(layoutResID: Int) {
        val baseLayout = layoutInflater.inflate(R.layout.activity_base, null) as LinearLayout
        val content = baseLayout.findViewById<View>(R.id.activity_content) as FrameLayout
        // The requested layout is inflated into the base layout's activity_content frame.
        layoutInflater.inflate(layoutResID, content, true)
        super.setContentView(baseLayout)

        // Looked up only after super.setContentView has attached the base layout, since earlier
        // lookups find nothing.
        pageTitleView = findViewById(R.id.PageTitle)
        backButtonView = findViewById(R.id.BackButton)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Clears the action bar title; setPageTitle writes to the separate title view.
        supportActionBar?.title = ""

        backButtonView?.setOnClickListener(BackButtonListener(this))
    }
}

package app.lib.book.core.activities

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/** The table-booking screens' base: the action bar's title and back arrow. */
abstract class BookBaseActivity : AppCompatActivity() {

    /** Titles the action bar (subtitle when given) and shows the back arrow when asked; icon 0 keeps the theme's arrow. */
    fun setupActionBar(title: String?, showBack: Boolean, backIcon: Int, subtitle: String?) {
        val bar = supportActionBar ?: return
        bar.title = title
        bar.subtitle = subtitle
        bar.setDisplayHomeAsUpEnabled(showBack)
        if (backIcon != 0) bar.setHomeAsUpIndicator(backIcon)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /** The booking a flow is making, shared by its screens; dropped when the flow ends. */
        @JvmField
        var sharedBookingData: Any? = null
    }
}

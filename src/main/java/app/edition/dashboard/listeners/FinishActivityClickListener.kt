/*
 * Click listener that finishes the dashboard activity it was built with, whichever view was
 * clicked.
 */
package app.edition.dashboard.listeners

import android.view.View
import com.zomato.library.edition.dashboard.views.EditionDashboardActivity

class FinishActivityClickListener(private val activity: EditionDashboardActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/*
 * Click listener that forwards every click to the activity's onBackPressed.
 */
package payments.ui.base

import android.view.View

class BackButtonListener(val activity: BaseActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}

/*
 * Click handler that dismisses the location correction prompt whichever view was clicked.
 */
package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.views.LocationCorrectionPromptFragment

class DismissClickListener(val fragment: LocationCorrectionPromptFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismiss()
    }
}

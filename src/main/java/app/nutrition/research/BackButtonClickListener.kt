/*
 * Turns a click into a back press on the host activity, and does nothing when the fragment has no
 * activity.
 */
package app.nutrition.research

import android.view.View
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchFragment

class BackButtonClickListener(val pageFragment: NutritionResearchFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        pageFragment.activity?.onBackPressed()
    }

}

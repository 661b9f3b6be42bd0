/*
 * Screen host that carries a sales item id and a client key-value map, packed as a serializable
 * init model in its launch intent, and shows the research fragment in a container layout.
 * createIntent packs the model under KEY_EXTRA. onCreate reads the model back and adds the
 * fragment once, with the model in its arguments. If the extra is missing or of another type, the
 * activity finishes instead.
 */
package com.zomato.library.nutrition.pages.productAndResearch.research

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.productAndResearch.NutritionProductAndResearchInitModel
import common.platform.ui.base.activity.BaseActivity
import com.zomato.ui.android.utils.ActivityUiUtils

class NutritionResearchActivity : BaseActivity() {
    companion object IntentFactory {
        const val KEY_EXTRA = "KEY_EXTRA"
        const val TAG = "NutritionResearchFragment"

        fun createIntent(
            activity: Activity,
            salesItemId: Int,
            clientKeyValueMap: Map<String, String>
        ): Intent {
            val data = NutritionProductAndResearchInitModel(salesItemId, clientKeyValueMap)
            val intent = Intent(activity, NutritionResearchActivity::class.java)
            intent.putExtra(KEY_EXTRA, data)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        val initModel = intent.getSerializableExtra(KEY_EXTRA) as? NutritionProductAndResearchInitModel
        if (initModel != null) {
            val fragment = supportFragmentManager.findFragmentByTag(TAG)
            // A fragment already found under TAG, as after recreation, is kept instead of adding a
            // second copy.
            if (fragment !is NutritionResearchFragment) {
                with(supportFragmentManager.beginTransaction()) {
                    add(
                        R.id.fragment_container,
                        NutritionResearchFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable("extra", initModel)
                            }
                        },
                        TAG
                    )
                    // Allowing state loss lets the commit go ahead even if the activity's state
                    // has already been saved.
                    commitAllowingStateLoss()
                }
            }
        } else finish()
        ActivityUiUtils.applyWindowStyle(this)
        ActivityUiUtils.applyWindowColor(this, R.color.color_transparent)
    }
}

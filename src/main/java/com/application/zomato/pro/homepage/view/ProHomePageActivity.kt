package com.application.zomato.pro.homepage.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.cart.MenuCartCallback
import com.application.zomato.pro.planPage.data.ProHomePageData
import com.application.zomato.pro.planPage.view.ProPlanPageFragment
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult

/**
 * The pro plan page's screen: ProPlanPageFragment for the init model of its extras. A plan that
 * the page picks for a caller waiting for it is the screen's result ("plan_selected", the plan's id).
 */
class ProHomePageActivity : AppCompatActivity(), ProPlanPageFragment.PlanPageHost, MenuCartCallback {

    private val initModel: ProHomePageInitModel
        get() = intent.getSerializableExtra(EXTRA_INIT_MODEL) as? ProHomePageInitModel
            ?: ProHomePageInitModel(startedForResult = callingActivity != null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ProPlanPageFragment.newInstance(initModel), FRAGMENT_TAG)
                .commit()
        }
    }

    override fun onCloseRequested() = finish()

    override fun onInitModelUpdated(init_model: ProHomePageInitModel) {
        intent.putExtra(EXTRA_INIT_MODEL, init_model)
    }

    /** The page loads its data itself. */
    override fun getPageData(): ProHomePageData? = null

    override fun onGoldPlanResult(pos: Int, item: GoldPlanResult) {
        setResult(Activity.RESULT_OK, Intent().putExtra("plan_selected", item.planId))
        finish()
    }

    companion object {
        const val EXTRA_INIT_MODEL = "init_model"
        private const val FRAGMENT_TAG = "pro_plan_page"

        fun newIntent(context: Context, initModel: ProHomePageInitModel): Intent =
            Intent(context, ProHomePageActivity::class.java).putExtra(EXTRA_INIT_MODEL, initModel)
    }
}

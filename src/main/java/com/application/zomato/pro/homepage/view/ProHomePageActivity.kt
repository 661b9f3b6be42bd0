package com.application.zomato.pro.homepage.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.cart.MenuCartCallback
import com.application.zomato.pro.planPage.data.ProHomePageData
import com.application.zomato.pro.planPage.view.ProPlanPageFragment
import com.application.zomato.red.planpage.view.GoldPlanPageFragment
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import lib.commons.ui.widgets.services.ServiceProvider
import java.lang.ref.WeakReference

/**
 * The pro plan page's screen: ProPlanPageFragment for the init model of its extras. A plan that
 * the page picks for a caller waiting for it is the screen's result ("plan_selected", the plan's id).
 * With the init model's oldPlanPage, the page is GoldPlanPageFragment, whose calls to its host go
 * through OldPlanPageFragmentCommunicatorImpl (the services this screen provides).
 */
class ProHomePageActivity : AppCompatActivity(), ProPlanPageFragment.PlanPageHost, MenuCartCallback, ServiceProvider {

    private val communicator = OldPlanPageFragmentCommunicatorImpl().also { it.activityRef = WeakReference(this) }

    private val initModel: ProHomePageInitModel
        get() = intent.getSerializableExtra(EXTRA_INIT_MODEL) as? ProHomePageInitModel
            ?: ProHomePageInitModel(startedForResult = callingActivity != null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val page = if (initModel.oldPlanPage == true) GoldPlanPageFragment() else ProPlanPageFragment.newInstance(initModel)
            val tag = if (page is GoldPlanPageFragment) GoldPlanPageFragment.FRAGMENT_TAG else FRAGMENT_TAG
            supportFragmentManager.beginTransaction().replace(android.R.id.content, page, tag).commit()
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

    /** The old plan page's host services: the communicator's contracts. */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(clazz: Class<T>): T? = communicator.takeIf { clazz.isInstance(it) } as T?

    companion object {
        const val EXTRA_INIT_MODEL = "init_model"
        private const val FRAGMENT_TAG = "pro_plan_page"

        fun newIntent(context: Context, initModel: ProHomePageInitModel): Intent =
            Intent(context, ProHomePageActivity::class.java).putExtra(EXTRA_INIT_MODEL, initModel)
    }
}

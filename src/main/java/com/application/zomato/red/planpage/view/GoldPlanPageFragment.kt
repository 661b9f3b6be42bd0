package com.application.zomato.red.planpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.cart.MenuCartCallback
import app.library.ordering.feature.callbacks.PlanSelectionListener
import com.application.zomato.R
import com.application.zomato.pro.homepage.view.ProHomePageInitModel
import com.application.zomato.pro.planPage.view.ProPlanPageFragment
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult

/**
 * The gold plan page (GoldPlanPageActivity's content): the plan page of the backend's gold plans
 * (ProPlanPageFragment) as its child. A plan that the page picks for a caller waiting for one
 * ("start_for_result" in the arguments) goes to the screen (PlanSelectionListener).
 */
class GoldPlanPageFragment : Fragment(), MenuCartCallback {

    /** Set by the screen once the page takes its calls. */
    var fragmentReady = false

    /** Set when the user signed in while the page was open. */
    var hasUserLoggedIn = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.gold_plan_page_plans }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (plans() == null) resetFragment()
    }

    private fun plans() = childFragmentManager.findFragmentById(R.id.gold_plan_page_plans) as? ProPlanPageFragment

    override fun onGoldPlanResult(pos: Int, item: GoldPlanResult) {
        (activity as? PlanSelectionListener)?.onPlanSelected(pos, item)
    }

    /** Loads the plans again. */
    fun reloadFragment() {
        plans()?.viewModel?.refreshPage()
    }

    /** Starts the plan page anew. */
    fun resetFragment() {
        val initModel = ProHomePageInitModel(startedForResult = arguments?.getBoolean("start_for_result") == true)
        childFragmentManager.beginTransaction()
            .replace(R.id.gold_plan_page_plans, ProPlanPageFragment.newInstance(initModel))
            .commit()
    }

    /** The menu's cart changed: the plans load again. */
    override fun notifyFragment() = reloadFragment()

    companion object {
        const val TAG = "GoldPlanPageFragment"
        const val FRAGMENT_TAG = TAG
    }
}

package com.application.zomato.red.planpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.MenuCartCallback
import app.gold.plan.items.PlanViewHolderFactory
import app.gold.plan.viewholders.PlanItemViewHolder
import app.library.ordering.feature.callbacks.PlanSelectionListener
import app.library.ordering.feature.planpage.PlanPageActionListener
import app.network.api.service.ServiceFactory
import com.application.zomato.R
import com.application.zomato.red.planpage.data.GoldPlanPageRows
import com.library.zomato.ordering.data.pro.ProOrderBuyProResult
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.zomato.ui.lib.data.action.ActionItemData
import app.util.AppUtils
import lib.commons.ui.widgets.services.ServiceProvider
import lib.ui.core.rv.base.ViewHolderBase
import lib.ui.data.rv.SavedAddress
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.base.adapter.PromoState

/**
 * The gold plan page: the rows of the backend's plan page (GET gold/plan_rows) in a list whose row
 * holders PlanViewHolderFactory makes. A plan that a row's action buys goes to the host
 * (PlanSelectionListener, from the screen or the services it provides); other actions run as action items.
 */
class GoldPlanPageFragment : Fragment(), MenuCartCallback, PromoState, PlanItemViewHolder.ActionListener {

    /** Set by the screen once the page takes its calls. */
    var fragmentReady = false

    /** Set when the user signed in while the page was open. */
    var hasUserLoggedIn = false

    private val items = ArrayList<SavedAddress>()
    private var list: RecyclerView? = null
    private var progress: ProgressBar? = null
    private var error: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.gold_plan_page_plans
            list = RecyclerView(context).apply {
                id = R.id.gold_plan_rows
                layoutManager = LinearLayoutManager(context)
                adapter = RowsAdapter(PlanViewHolderFactory(this@GoldPlanPageFragment))
            }
            progress = ProgressBar(context)
            error = TextView(context).apply { setText(R.string.gold_plan_rows_failed); setOnClickListener { reloadFragment() } }
            addView(list)
            addView(progress)
            addView(error)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
        progress = null
        error = null
    }

    /** The host's service of the type: the screen's own, or the one its services provide. */
    private inline fun <reified T> host(): T? = (activity as? ServiceProvider)?.get(T::class.java) ?: activity as? T

    /** Loads the rows again. */
    fun reloadFragment() {
        showState(loading = true, failed = false)
        ServiceFactory.createService(GoldPlanPageRows.Service::class.java).fetchRows().enqueue(object : Callback<GoldPlanPageRows> {
            override fun onResponse(call: Call<GoldPlanPageRows>, response: Response<GoldPlanPageRows>) {
                val page = response.body()
                if (page == null) return showState(loading = false, failed = true)
                page.title?.let { host<PlanPageActionListener>()?.setToolbarTitle(it) }
                items.clear()
                page.rows?.mapNotNullTo(items) { it.toItem() }
                list?.adapter?.notifyDataSetChanged()
                showState(loading = false, failed = false)
            }

            override fun onFailure(call: Call<GoldPlanPageRows>, t: Throwable) = showState(loading = false, failed = true)
        })
    }

    private fun showState(loading: Boolean, failed: Boolean) {
        progress?.visibility = if (loading) View.VISIBLE else View.GONE
        error?.visibility = if (failed) View.VISIBLE else View.GONE
    }

    /** Starts the page anew: no rows, then a fresh load. */
    fun resetFragment() {
        items.clear()
        list?.adapter?.notifyDataSetChanged()
        reloadFragment()
    }

    /** The menu's cart changed: the rows load again. */
    override fun notifyFragment() = reloadFragment()

    override fun onGoldPlanResult(pos: Int, item: GoldPlanResult) {
        host<PlanSelectionListener>()?.onPlanSelected(pos, item)
    }

    /** A row's action: a plan to buy is the page's result; anything else runs as an action item. */
    override fun onActionClick(clickAction: ActionItemData?) {
        val plan = clickAction?.actionData as? ProOrderBuyProResult
        if (plan != null) {
            onGoldPlanResult(0, GoldPlanResult(plan.planId ?: 0, plan.planCost?.toDouble() ?: 0.0))
        } else if (clickAction != null) {
            activity?.let { AppUtils.resolveActionItem(it, clickAction) }
        }
    }

    /** Sign-in after a row's action: the page waits for it, then loads the signed-in rows. */
    fun postLoginHandlingStarted() = showState(loading = true, failed = false)

    fun postLoginHandlingFinished() {
        if (hasUserLoggedIn) reloadFragment() else showState(loading = false, failed = false)
    }

    /** The showcase was tapped: the list goes to the first plan. */
    fun showcaseClicked() {
        val first = items.indexOfFirst { it.type == 101 }
        if (first >= 0) list?.scrollToPosition(first)
    }

    private inner class RowsAdapter(val factory: PlanViewHolderFactory) : RecyclerView.Adapter<ViewHolderBase<*, *>>() {
        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            factory.createViewHolder(parent, viewType) ?: throw IllegalArgumentException("No row for type $viewType")

        override fun onBindViewHolder(holder: ViewHolderBase<*, *>, position: Int) = holder.bind(items[position])
    }

    companion object {
        const val TAG = "GoldPlanPageFragment"
        const val FRAGMENT_TAG = TAG
    }
}

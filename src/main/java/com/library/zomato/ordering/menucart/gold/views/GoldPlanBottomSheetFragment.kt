package com.library.zomato.ordering.menucart.gold.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.kit.lib.snippets.interactions.gold.listeners.GoldPlanListener
import com.library.zomato.ordering.R
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import java.io.Serializable

/**
 * The gold plan sheet that the menu's and the cart's view models ask for (their goldPlanEvent carries
 * its InitModel to the host): gold offered for the restaurant, with the offer's amount when known;
 * joining tells the page's gold listener (the gold unlocked on its cart) and closes the sheet.
 */
class GoldPlanBottomSheetFragment : BaseBottomSheetProviderFragment() {

    /** The restaurant, the gold action's source and the offer's amount (formatted, or null). */
    class InitModel(val resId: Int = 0, val source: Int = 0, val formattedOfferAmount: String? = null) : Serializable

    /** The page that shows the sheet: who hears the plan joined. */
    interface Host {
        val goldPlanListener: GoldPlanListener?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model = arguments?.getSerializable(INIT_MODEL) as? InitModel ?: InitModel()
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = resources.getDimensionPixelSize(R.dimen.sushi_spacing_extra)
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.gold_plan_sheet_title) })
            model.formattedOfferAmount?.let { amount -> addView(TextView(context).apply { text = getString(R.string.gold_plan_sheet_offer, amount) }) }
            addView(Button(context).apply {
                setText(R.string.gold_plan_sheet_join)
                setOnClickListener {
                    ((parentFragment ?: activity) as? Host)?.goldPlanListener?.onGoldActionButtonClicked(model.source)
                    dismiss()
                }
            })
        }
    }

    companion object {
        const val TAG = "GoldPlanBottomSheetFragment"
        private const val INIT_MODEL = "init_model"

        @JvmStatic
        fun newInstance(model: InitModel) = GoldPlanBottomSheetFragment().apply {
            arguments = Bundle().apply { putSerializable(INIT_MODEL, model) }
        }
    }
}

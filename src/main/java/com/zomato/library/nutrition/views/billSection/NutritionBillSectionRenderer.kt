package com.zomato.library.nutrition.views.billSection

import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.kit.base.utils.views.contracts.CardContract
import com.zomato.ui.lib.utils.rv.adapter.renderers.CardViewHolder
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** The cart's bill: a row (NutritionBillSectionItemView) for each of its lines; hidden while the bill is priced again. */
class NutritionBillSectionRenderer(private val interaction: NutritionBillSectionItemView.Interaction? = null) :
    UniversalRenderer<NutritionBillSectionData, CardViewHolder<NutritionBillSectionData>>(NutritionBillSectionData::class.java) {

    override fun createViewHolder(parent: ViewGroup): CardViewHolder<NutritionBillSectionData> {
        val section = object : LinearLayout(parent.context), CardContract<NutritionBillSectionData> {
            override fun setData(data: NutritionBillSectionData?) {
                removeAllViews()
                alpha = if (data?.showLoader == true) 0.4f else 1f
                data?.items?.forEach { item ->
                    addView(NutritionBillSectionItemView(context, interaction = interaction).apply { setData(item) })
                }
            }
        }
        section.orientation = LinearLayout.VERTICAL
        section.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CardViewHolder(section, section)
    }
}

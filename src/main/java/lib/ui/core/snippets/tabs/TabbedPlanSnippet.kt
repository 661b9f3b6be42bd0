package lib.ui.core.snippets.tabs

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** A snippet of plans under tabs: one tab title per plan of its data. */
open class TabbedPlanSnippet(context: Context, val interaction: Interaction? = null) : LinearLayout(context) {

    fun setData(data: TabbedPlanSnippetData?) {
        removeAllViews()
        data?.tabs?.forEach { tab -> addView(TextView(context).apply { text = tab }) }
    }

    interface Interaction
}

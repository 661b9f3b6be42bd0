package app.ui.kit.base.views.snippets.tabs.plan

import android.content.Context
import lib.ui.core.snippets.tabs.TabbedPlanSnippet

/** The plan page's tabbed plan snippet (type 152). */
class PlanTabView(context: Context, interaction: Interaction? = null) : TabbedPlanSnippet(context, interaction)

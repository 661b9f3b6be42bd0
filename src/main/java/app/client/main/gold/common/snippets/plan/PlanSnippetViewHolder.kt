package app.client.main.gold.common.snippets.plan

import app.ui.kit.base.views.snippets.plans.card.PlanSnippetView
import lib.ui.core.rv.base.ViewHolderBase

/** The row of a plan card snippet (type 153). */
class PlanSnippetViewHolder(val view: PlanSnippetView, val listener: PlanSnippetView.Listener?) : ViewHolderBase<Any?, Any?>(view)

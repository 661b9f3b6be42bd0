package base.app.main.gold.plan.page.communicator

import app.library.ordering.feature.callbacks.PlanSelectionListener

/** What a plan page's host hears from the page: the picked plan (PlanSelectionListener), a showcase tap, the page title. */
interface PlanPageCommunicator : PlanSelectionListener {
    fun showcaseClicked()

    fun setTitle(title: String)
}

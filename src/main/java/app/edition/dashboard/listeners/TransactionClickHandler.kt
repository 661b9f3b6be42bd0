package app.edition.dashboard.listeners

import app.edition.common.EditionOverlayFactory
import app.edition.dashboard.renderers.transaction.TransactionClickListener
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.library.edition.misc.models.EditionTransactionModel

class TransactionClickHandler(private val fragment: EditionDashboardFragment) : TransactionClickListener {
    override fun onTransactionClick(data: EditionTransactionModel?) {
        // Clicks arriving after the fragment is detached are dropped.
        if (!fragment.isAdded) {
            return
        }
        fragment.activity?.let { act ->
            if (!act.isFinishing && !act.isDestroyed) {
                // A null model still reaches here, passing a null action.
                EditionOverlayFactory.handleAction(act, data?.clickAction)
            }
        }
    }
}

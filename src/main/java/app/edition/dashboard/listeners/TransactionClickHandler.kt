/*
 * Opens a tapped transaction's click action through the shared deep-link handler. It does so only
 * while the fragment is attached and its activity is neither finishing nor destroyed.
 */
package app.edition.dashboard.listeners

import app.edition.api.EditionDeepLinkRouter
import app.edition.dashboard.renderers.transaction.TransactionClickListener
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.library.edition.misc.models.EditionTransactionModel

class TransactionClickHandler(private val fragment: EditionDashboardFragment) : TransactionClickListener {
    override fun onTransactionClick(data: EditionTransactionModel?) {
        // These checks keep a tap that arrives during teardown from starting an action on a
        // closing screen.
        if (!fragment.isAdded) {
            return
        }
        fragment.activity?.let { act ->
            if (!act.isFinishing && !act.isDestroyed) {
                // The host acts on the transaction's click action; a row without one does nothing.
                data?.clickAction?.let { EditionDeepLinkRouter.handler?.handleAction(act, it, true) }
            }
        }
    }
}

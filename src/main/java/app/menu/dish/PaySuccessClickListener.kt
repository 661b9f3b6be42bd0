/*
 * Forwards any click to the payment-success holder's done callback, ignoring the clicked view.
 */
package app.menu.dish

import android.view.View

class PaySuccessClickListener(val viewHolder: PaySuccessViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewHolder.listener.onDoneClicked()
    }
}

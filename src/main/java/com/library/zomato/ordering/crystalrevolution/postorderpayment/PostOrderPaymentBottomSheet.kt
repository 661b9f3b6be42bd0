package com.library.zomato.ordering.crystalrevolution.postorderpayment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.library.zomato.ordering.R

/**
 * The post-order payment's sheet, opened with a [PostOrderBottomSheetInitModel] ("init_model"):
 * while the payment is placed it says so; a success says so with "Done", a failure shows the
 * payment's message with "Retry". Its button runs the model's action; a user who closes the sheet
 * tells the page ([Listener]).
 */
class PostOrderPaymentBottomSheet : BottomSheetDialogFragment() {

    interface Listener {
        fun onBottomSheetDismissed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.post_order_payment_sheet, container, false)
        val model = arguments?.getSerializable("init_model") as? PostOrderBottomSheetInitModel
        val title = view.findViewById<TextView>(R.id.post_order_sheet_title)
        val message = view.findViewById<TextView>(R.id.post_order_sheet_message)
        val button = view.findViewById<Button>(R.id.post_order_sheet_button)
        when (model?.bottomSheetState) {
            BottomSheetState.TYPE_SHOW_SUCCESS -> {
                title.setText(R.string.post_order_payment_success)
                button.setText(R.string.post_order_payment_done)
            }
            BottomSheetState.TYPE_SHOW_FAILURE -> {
                title.setText(R.string.post_order_payment_failed)
                message.text = model.paymentFailureData?.getMessage()
                button.setText(R.string.retry_generic)
            }
            else -> {
                title.setText(R.string.post_order_payment_placing)
                button.visibility = View.GONE
                isCancelable = false
            }
        }
        message.visibility = if (message.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.setOnClickListener { model?.placeOrderAnimFinishLambda?.invoke() }
        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? Listener)?.onBottomSheetDismissed()
    }
}

package app.ordering.core.crystal.payment.postorder

import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.library.zomato.ordering.crystalrevolution.postorderpayment.BottomSheetState
import com.library.zomato.ordering.crystalrevolution.postorderpayment.PostOrderBottomSheetInitModel
import com.library.zomato.ordering.crystalrevolution.postorderpayment.PostOrderPaymentActivity
import com.library.zomato.ordering.crystalrevolution.postorderpayment.SetupViewModelLambda1
import com.library.zomato.ordering.crystalrevolution.postorderpayment.SetupViewModelLambda2
import paykit.core.client.callback.PaymentCompletion

/** Shows or hides the page's loading state. */
class ProgressObserver(val viewModel: PostOrderPaymentVM, val activity: PostOrderPaymentActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.setProgressVisible(value)
}

/**
 * Opens the sheet; its action is the view model's: a failure's retry, else the end of the page once
 * the sheet is done.
 */
class BottomSheetObserver(val viewModel: PostOrderPaymentVM, val activity: PostOrderPaymentActivity) :
    Observer<PostOrderBottomSheetInitModel> {
    override fun onChanged(value: PostOrderBottomSheetInitModel) {
        val action: () -> Unit =
            if (value.bottomSheetState == BottomSheetState.TYPE_SHOW_FAILURE) SetupViewModelLambda2(this) else SetupViewModelLambda1(this)
        activity.showBottomSheet(value.copy(placeOrderAnimFinishLambda = action))
    }
}

/** Ends the page. */
class FinishObserver(val activity: PostOrderPaymentActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.finishWithResult()
}

/** Tells the user the message. */
class ErrorObserver(val activity: PostOrderPaymentActivity) : Observer<String> {
    override fun onChanged(value: String) = Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
}

/** Opens the page that the payment needs next (request 900). */
class DefaultPaymentHandler(val activity: PostOrderPaymentActivity) : Observer<Intent> {
    override fun onChanged(value: Intent) = activity.startActivityForResult(value, 900)
}

/** Closes the shown sheet at once, so that the next sheet can open. */
class DismissObserver(val activity: PostOrderPaymentActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(PostOrderPaymentActivity.TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        manager.executePendingTransactions()
    }
}

/** A payment's end hides the page's loading state. */
class PaymentResultObserver(val activity: PostOrderPaymentActivity) : Observer<PaymentCompletion> {
    override fun onChanged(value: PaymentCompletion) = activity.setProgressVisible(false)
}

/*
 * Hosts the post-order online payment flow: it reads payment data from its launch intent, logs a
 * tap event, and lets a ViewModel drive the screen. onCreate subscribes observers to the
 * ViewModel's LiveData streams for progress, bottom sheet, finish, error, payment result,
 * dismissal and place order, then asks it to fetch data. Results from screens opened during the
 * flow reach the ViewModel through onActivityResult. A missing extra, a dismissed sheet and a
 * cancelled request 900 all end the activity with RESULT_OK.
 */
package com.library.zomato.ordering.crystalrevolution.postorderpayment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod

import app.ordering.core.crystal.payment.postorder.BottomSheetObserver
import app.ordering.core.crystal.payment.postorder.DefaultPaymentHandler
import app.ordering.core.crystal.payment.postorder.DismissObserver
import app.ordering.core.crystal.payment.postorder.ErrorObserver
import app.ordering.core.crystal.payment.postorder.FinishObserver
import app.ordering.core.crystal.payment.postorder.PaymentResultObserver
import app.ordering.core.crystal.payment.postorder.PostOrderPaymentVM
import app.ordering.core.crystal.payment.postorder.PostOrderPaymentVMFactory
import app.ordering.core.crystal.payment.postorder.ProgressObserver
import lib.order.core.analytics.Analytics
import lib.order.core.analytics.events.AnalyticsEventBuilder
import payments.ui.base.BaseActivity
import com.zomato.ui.android.utils.ActivityUiUtils

import androidx.lifecycle.ViewModelProvider

import kotlinx.android.synthetic.main.activity_post_order_payment.*

class PostOrderPaymentActivity : BaseActivity(), PostOrderPaymentBottomSheet.Listener {

    companion object {
        private const val EXTRA_DATA = "extra_data"
        const val TAG = "PostOrderPaymentBottomSheet"

        /**
         * A null nextPageData goes in as a null extra, which makes onCreate finish at once.
         */
        fun createIntent(context: Context, nextPageData: NextPageDataSelectPaymentMethod?): Intent {
            return Intent(context, PostOrderPaymentActivity::class.java).apply {
                putExtra(EXTRA_DATA, nextPageData)
            }
        }
    }

    // Built on first access and kept by ViewModelProvider for this activity, so all observers and
    // later calls share one instance; the factory receives this activity and the result is used
    // through the PostOrderPaymentVM interface.
    val viewModel: PostOrderPaymentVM? by lazy {
        ViewModelProvider(
            this,
            PostOrderPaymentVMFactory(this)
        ).get(PostOrderPaymentVMImpl::class.java) as PostOrderPaymentVM
    }

    // Set from the intent in onCreate; stays null if the extra is not a
    // NextPageDataSelectPaymentMethod.
    private var nextPageData: NextPageDataSelectPaymentMethod? = null

    // The caller gets RESULT_OK even on the cancel and dismiss paths that end here.
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_order_payment)
        ActivityUiUtils.setStatusBarColor(this, R.color.color_transparent)
        val serializableExtra = intent?.getSerializableExtra(EXTRA_DATA)
        // Without an extra, the activity ends before any analytics or observers are set up.
        if (serializableExtra == null) {
            finishWithResult()
            return
        }
        // Safe cast: an extra of another type leaves nextPageData null, yet the flow goes on and
        // the event below falls back to its defaults.
        nextPageData = serializableExtra as? NextPageDataSelectPaymentMethod
        Analytics.trackEvent(
            AnalyticsEventBuilder.create().apply {
                eventName = "O2CrystalPayOnlineTapped"
                trackingId = nextPageData?.tabId
                // An absent res id is sent as an empty string and an absent amount as "0.0".
                primaryValue = nextPageData?.resId?.toString() ?: ""
                secondaryValue = nextPageData?.amount?.toString() ?: "0.0"
            }.build(), ""
        )
        // Observers use this activity as lifecycle owner, so they get updates only while it is
        // started and are removed on destroy; they are attached before fetchPostOrderData so the
        // fetch's results are observed.
        viewModel?.apply {
            progressLiveData().observe(
                this@PostOrderPaymentActivity,
                ProgressObserver(this, this@PostOrderPaymentActivity)
            )
            bottomSheetLiveData().observe(
                this@PostOrderPaymentActivity,
                BottomSheetObserver(this, this@PostOrderPaymentActivity)
            )
            finishLiveData().observe(
                this@PostOrderPaymentActivity,
                FinishObserver(this@PostOrderPaymentActivity)
            )
            errorLiveData().observe(
                this@PostOrderPaymentActivity,
                ErrorObserver(this@PostOrderPaymentActivity)
            )
            paymentResultLiveData().observe(
                this@PostOrderPaymentActivity,
                DefaultPaymentHandler(this@PostOrderPaymentActivity)
            )
            dismissLiveData().observe(
                this@PostOrderPaymentActivity,
                DismissObserver(this@PostOrderPaymentActivity)
            )
            placeOrderLiveData().observe(
                this@PostOrderPaymentActivity,
                PaymentResultObserver(this@PostOrderPaymentActivity)
            )
            fetchPostOrderData()
        }
    }

    // The isFinishing check avoids calling finish again when the activity is already closing.
    override fun onBottomSheetDismissed() {
        if (!isFinishing) {
            finishWithResult()
        }
    }

    // Shows a sheet only if none with TAG is attached, so repeated emissions don't stack sheets; a
    // sheet already showing keeps its first init model.
    fun showBottomSheet(postOrderBottomSheetInitModel: PostOrderBottomSheetInitModel) {
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TAG)
        if (fragment as? PostOrderPaymentBottomSheet == null) {
            // Create and show a DialogFragment
            val sheet = PostOrderPaymentBottomSheet()
            val bundle = Bundle()
            // The model travels as a Serializable under "init_model", its callback lambda
            // included.
            bundle.putSerializable("init_model", postOrderBottomSheetInitModel)
            sheet.arguments = bundle
            sheet.show(fragmentManager, TAG)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled request 900 closes the flow; for example, request 900 with RESULT_OK
        // takes the else branch.
        if (requestCode == 900 && resultCode == Activity.RESULT_CANCELED) {
            finishWithResult()
        } else {
            // Progress is shown before the ViewModel handles the result.
            setProgressVisible(true)
            viewModel?.apply {
                handleActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
    fun setProgressVisible(show: Boolean) {
        if (show) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }
}

// Stand-in for the payment pages (OTP, bank page, polling) of the payment gateway's kit, which is not rebuilt here: the
// checkout only opens it; it shows nothing and finishes unpaid (RESULT_CANCELED). The single-click card page that the
// checkout starts (handle "page_visa_single_click" with a VSCPaymentInitModel) is the project's own and is shown.
package payments.zomato.paymentkit.paymentszomato.view

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import payments.zomato.paymentkit.visasingleclick.models.VSCPaymentInitModel
import payments.zomato.paymentkit.visasingleclick.view.VSCWebViewFragment

class PaymentsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra("handle") == "page_visa_single_click" && intent.getSerializableExtra("page_data") is VSCPaymentInitModel) {
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, VSCWebViewFragment().apply { arguments = intent.extras })
                    .commitNow()
            }
            return
        }
        setResult(RESULT_CANCELED)
        finish()
    }
}

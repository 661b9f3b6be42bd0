// Stand-in for the payment kit's screen host (card CVV entry, wallet recharge) of the payment gateway's kit, which is not rebuilt here: the
// checkout only opens it; it shows nothing and finishes unpaid (RESULT_CANCELED).
package payments.zomato.paymentkit.common

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle

class PaymentsFragmentContainerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}

// Stand-in for the card-issuer points screen of the payment gateway's kit, which is not rebuilt here: the
// checkout only opens it; it shows nothing and finishes unpaid (RESULT_CANCELED).
package payments.zomato.paymentkit.adcbtouchpoints.view

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle

class ADCBTouchPointsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}

// Stand-in for the payment gateway's add-card page (card entry and tokenisation), which is not rebuilt here:
// it saves no card and finishes unpaid (RESULT_CANCELED), so the page that opened it stays as it was.
package payments.zomato.paymentkit.cards.addcard

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ZomatoAddCardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}

/*
 * Reads a CardEditModel from its JSON extra, shows the card's last four digits and current name,
 * and posts the edited name as form fields on each save. The call runs asynchronously. Its outcome
 * either ends the page with RESULT_OK or reveals the error text and keeps the page open so the
 * user can try again.
 */
package payments.zomato.paymentkit.cards.editcard

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.payment.cards.serialization.CardJsonHolder
import okhttp3.FormBody
import paykit.core.sdk.api.ApiClient
import payments.cards.edit.CardEditModel
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.cards.request.GenericResponseContainer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Renames a saved card: the card of the "edit_card_request" extra (a CardEditModel as JSON) gets the
 * typed name through edit_card; a rename that succeeds ends the page with RESULT_OK.
 */
class ZomatoRenameCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payments_activity_rename_card)
        // A missing extra gives a null card.
        val card = intent.getStringExtra("edit_card_request")?.let { CardJsonHolder.gson.fromJson(it, CardEditModel::class.java) }
        if (card == null) {
            // The page closes straight away without setting a result, and return stops any views
            // from being bound to an absent card.
            finish()
            return
        }
        findViewById<TextView>(R.id.card_number).text = getString(R.string.payments_card_ending, card.cardLastFourDigits)
        val name = findViewById<EditText>(R.id.card_name).apply { setText(card.cardName) }
        val error = findViewById<View>(R.id.error_text)
        findViewById<View>(R.id.save_button).setOnClickListener {
            // The error is hidden before each attempt so that an earlier failure does not stay on
            // screen.
            error.visibility = View.GONE
            // card_id is sent as a decimal string and the name is trimmed, so "  Travel  " is sent
            // as "Travel". An empty name is still sent.
            val body = FormBody.Builder().add("card_id", card.cardID.toString()).add("card_name", name.text.toString().trim()).build()
            ApiClient.instance().editCard(body).enqueue(object : Callback<GenericResponseContainer> {
                override fun onResponse(call: Call<GenericResponseContainer>, response: Response<GenericResponseContainer>) {
                    // Only a 2xx response ends the page; any other status only shows the error.
                    if (response.isSuccessful) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        error.visibility = View.VISIBLE
                    }
                }

                // A failure before any HTTP response also only shows the error, leaving the typed
                // name in place for another try.
                override fun onFailure(call: Call<GenericResponseContainer>, t: Throwable) {
                    error.visibility = View.VISIBLE
                }
            })
        }
    }
}

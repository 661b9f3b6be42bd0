/*
 * Builds the cancel form in code: one radio button per reason, tagged with its reason id, and a
 * submit button that stays disabled until a reason is checked. Submitting disables the button and
 * sends the order id, the chosen reason id and the "uid" preference through BookService.cancel.
 * The Retrofit callback then either finishes the host with RESULT_OK or re-enables the button and
 * toasts the error.
 */
package com.zomato.android.book.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.lib.book.core.requests.BookService
import app.network.api.service.ServiceFactory
import com.application.zomato.R
import com.zomato.android.book.models.CancelReasons
import lib.common.utils.helpers.Prefs
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The cancel form of a booking ("order_id"): its reasons ("cancel_reasons"), one to pick, then "Cancel booking"
 * sends the cancellation with that reason; once the backend takes it the popup closes with RESULT_OK, else
 * the failure shows and the form stays.
 */
class CancelBookFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val reasons = args.getSerializable("cancel_reasons") as CancelReasons
        val orderId = args.getString("order_id")
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        form.addView(TextView(context).apply { text = reasons.title ?: getString(R.string.book_cancel_reason) })
        val group = RadioGroup(context)
        reasons.reasons.orEmpty().forEach { reason ->
            group.addView(RadioButton(context).apply {
                // Each button needs its own id so that RadioGroup keeps the choice exclusive and
                // can report checkedRadioButtonId.
                id = View.generateViewId()
                // The reason id rides in the tag so the submit handler can read it back from the
                // checked button.
                tag = reason.id
                text = reason.text
            })
        }
        form.addView(group)
        val submit = Button(context).apply {
            setText(R.string.book_cancel_booking)
            isEnabled = false
        }
        // Once a reason is checked, the user cannot uncheck it, so checkedRadioButtonId is valid
        // by the time submit can be tapped; the lookup below relies on that.
        group.setOnCheckedChangeListener { _, _ -> submit.isEnabled = true }
        submit.setOnClickListener {
            val reasonId = group.findViewById<View>(group.checkedRadioButtonId).tag as Int
            // Disabled while the request is in flight, so a second tap can't send a duplicate
            // cancellation.
            submit.isEnabled = false
            ServiceFactory.create(BookService::class.java).cancel(orderId, reasonId, Prefs.getInt("uid", 0).toString())
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (response.isSuccessful) {
                            // The fragment may already be detached when the response arrives,
                            // hence the null-safe calls on the activity.
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        } else {
                            failed(submit, response.errorBody()?.string())
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) = failed(submit, t.message)
                })
        }
        form.addView(submit)
        return form
    }

    /**
     * Re-enables submit so the user can retry; context is null once the fragment is detached, and
     * then no toast is shown.
     */
    private fun failed(submit: Button, message: String?) {
        submit.isEnabled = true
        context?.let { Toast.makeText(it, message ?: "", Toast.LENGTH_SHORT).show() }
    }
}

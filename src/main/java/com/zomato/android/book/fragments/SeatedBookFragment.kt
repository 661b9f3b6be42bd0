/*
 * Shows the seated prompt from the serialized UserSeated above Yes and No buttons. The answer
 * reaches the caller only as the host activity's result code: RESULT_OK for Yes, and the unset
 * RESULT_CANCELED for No.
 */
package com.zomato.android.book.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.application.zomato.R
import com.zomato.android.book.models.UserSeated

/**
 * Asks whether the diner of a booking ("order_id") was seated ("user_seated"'s prompt): "Yes" closes the popup
 * with RESULT_OK, "No" closes it.
 */
class SeatedBookFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        // This is a hard cast, so the popup must be started with a UserSeated under "user_seated";
        // the order id is not read here.
        val seated = args.getSerializable("user_seated") as UserSeated
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        form.addView(TextView(context).apply { text = seated.seatedPrompt })
        form.addView(Button(context).apply {
            setText(R.string.book_yes)
            setOnClickListener {
                // setResult has to run before finish, or the result is not delivered with the
                // closing activity.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        })
        form.addView(Button(context).apply {
            setText(R.string.book_no)
            setOnClickListener { activity?.finish() }
        })
        return form
    }
}

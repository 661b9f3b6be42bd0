package com.application.zomato.red.planpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import com.application.zomato.R
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import lib.order.core.ordering.location.LocationStore

/**
 * A sign-up sheet: e-mail and phone fields and a submit button. Submit hands both, with the country
 * of the current location, to the [SignupListener]; the button shows progress until the listener
 * stops it or the sheet is closed.
 */
class GenericSignupBottomSheet : BaseBottomSheetProviderFragment() {

    interface SignupListener {
        fun onSignup(email: String, phoneNumber: String, countryId: Int)
    }

    /** The sheet's views. */
    class ViewHolder(view: View) {
        val email: EditText = view.findViewById(R.id.signup_email)
        val phone: EditText = view.findViewById(R.id.signup_phone)
        val submitButton: SubmitButton = SubmitButton(view.findViewById(R.id.signup_submit), view.findViewById(R.id.signup_progress))
    }

    /** The submit button and its progress spinner. */
    class SubmitButton(val button: Button, val progress: ProgressBar) {
        fun showProgress(show: Boolean) {
            button.isEnabled = !show
            progress.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    var listener: SignupListener? = null
    var viewHolder: ViewHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_gold_signup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = ViewHolder(view)
        viewHolder = holder
        holder.submitButton.button.setOnClickListener {
            val email = holder.email.text.toString().trim()
            val phone = holder.phone.text.toString().trim()
            // Both fields are needed before anything is sent.
            if (email.isEmpty() || phone.isEmpty()) return@setOnClickListener
            holder.submitButton.showProgress(true)
            listener?.onSignup(email, phone, LocationStore.instance.currentLocation?.city?.countryId ?: 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewHolder = null
    }

    companion object {
        const val TAG = "GoldSignupBottomSheet"

        /** Shows the sheet under [TAG] with the listener that sends its sign-up. */
        fun show(fragmentManager: FragmentManager, listener: SignupListener): GenericSignupBottomSheet =
            GenericSignupBottomSheet().also {
                it.listener = listener
                it.show(fragmentManager, TAG)
            }
    }
}

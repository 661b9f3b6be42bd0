package com.zomato.ui.android.activities.phoneverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zomato.library.edition.R

/**
 * An OTP step's page: the number the code went to, the code's field, submit, and a new code by
 * SMS or call. Its arguments: "verfication_phone", "verification_country_id",
 * "verification_request_id", "max_otp_length" and "title"; subclasses say how a code is checked
 * and sent again.
 */
abstract class BasePhoneVerificationFragment : Fragment() {

    lateinit var mGetView: View
    var loaderLayout: View? = null
    var resendLayout: View? = null
    var mVerificationType: String = "sms"
    var mPhone: String? = null
    var mCountryId: Int = 0
    var userId: Int = 0
    var requestId: Int = 0
    var otpLength: Int = 4
    private var codeInput: EditText? = null

    /** The code typed so far. */
    val enteredVerficationCode: String get() = codeInput?.text?.toString()?.trim().orEmpty()

    abstract fun extractOtpCodes(message: String?): ArrayList<String>
    abstract fun hideLoaders()
    abstract fun onVerificationStarted()
    abstract fun onResendRequested()
    abstract fun readVerificationType()
    abstract fun openPhoneSettings()
    abstract fun onSubmitClicked()
    abstract fun requestCallVerification()
    abstract fun requestSmsVerification()
    abstract fun resendOtp()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mGetView = inflater.inflate(R.layout.fragment_phone_verification, container, false)
        return mGetView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readVerificationType()
        arguments?.let {
            mPhone = it.getString("verfication_phone")
            mCountryId = it.get("verification_country_id")?.toString()?.toIntOrNull() ?: 0
            requestId = it.get("verification_request_id")?.toString()?.toIntOrNull() ?: 0
            otpLength = it.getInt("max_otp_length", otpLength)
        }
        loaderLayout = view.findViewById(R.id.progress_bar_container)
        resendLayout = view.findViewById(R.id.ll_verification_resend)
        codeInput = view.findViewById(R.id.et_verification_code)
        view.findViewById<TextView>(R.id.tv_verification_title).text = arguments?.getString("title") ?: mPhone
        view.findViewById<View>(R.id.btn_verification_submit).setOnClickListener { onSubmitClicked() }
        view.findViewById<View>(R.id.btn_verification_sms).setOnClickListener { requestSmsVerification() }
        view.findViewById<View>(R.id.btn_verification_call).setOnClickListener { requestCallVerification() }
        onVerificationStarted()
    }
}

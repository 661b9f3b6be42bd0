/*
 * Base OTP verification screen on BasePhoneVerificationFragment that sends code checks and resend
 * requests through EditionVerificationViewModel, built with the submit and resend URLs given to
 * the constructor. The base class calls the overridden hooks, and this class turns them into
 * view-model calls, observing verify and resend results with VerifyObserver and ResendObserver,
 * which receive the fragment. The request id is copied to the view model once the view exists, and
 * the verification type must be supplied in the arguments or readVerificationType throws.
 */
package com.zomato.library.edition.misc.views

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.zomato.commons.helpers.SettingsUtils
import com.zomato.commons.phoneverification.models.PhoneVerifyRequest
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.callbacks.ResendObserver
import com.zomato.library.edition.misc.callbacks.VerifyObserver
import com.zomato.library.edition.misc.helpers.EditionVerificationType
import com.zomato.library.edition.misc.viewmodels.EditionVerificationViewModel
import com.zomato.library.edition.misc.viewmodels.EditionVerificationViewModelFactory
import com.zomato.library.edition.verification.listeners.EditionVerificationListener
import com.zomato.ui.android.activities.phoneverification.BasePhoneVerificationFragment
import java.util.regex.Matcher
import java.util.regex.Pattern

open class EditionVerificationFragment(
    private val postAPIURL: String,
    private val resendAPIURL: String
) : BasePhoneVerificationFragment() {

    var verificationType: EditionVerificationType? = null
    private var listener: EditionVerificationListener? = null

    /**
     * Created on first access, in onViewCreated; the factory passes the two URLs to the view
     * model.
     */
    private val viewModelLazy =
        lazy {
            ViewModelProviders.of(
                this,
                EditionVerificationViewModelFactory(postAPIURL, resendAPIURL)
            )[EditionVerificationViewModel::class.java]
        }

    internal val viewModel by viewModelLazy

    /**
     * Keeps only digit runs of exactly four characters: for "Code 4821 expires in 10 min" the runs
     * are 4821 and 10, and only 4821 is returned; a null message gives an empty list.
     */
    override fun extractOtpCodes(message: String?): ArrayList<String> {
        message?.let{
            val pattern: Pattern = Pattern.compile("\\d+")
            val matcher: Matcher = pattern.matcher(message)
            val codes = ArrayList<String>()
            while (matcher.find()){
                val code = matcher.group()
                if(code.trim().length==4){
                    codes.add(matcher.group())
                }
            }
            return codes
        }?:run{
            return ArrayList()
        }
    }

    override fun hideLoaders() {
        loaderLayout?.visibility = View.GONE
        resendLayout?.visibility = View.GONE
        // Makes the root view clickable again once the loaders are hidden.
        mGetView.isClickable = true
    }

    override fun onVerificationStarted() {}

    override fun onResendRequested() {}

    /**
     * Maps the verification_type argument to PHONE or FORM by enum value; missing arguments, a
     * missing key or any other value all throw IllegalStateException.
     */
    override fun readVerificationType() {
        arguments?.let {
            val verificationTypeValue = it.getString("verification_type", null)
            if (verificationTypeValue != null) {
                verificationType = when (verificationTypeValue) {
                    EditionVerificationType.PHONE.value -> EditionVerificationType.PHONE
                    EditionVerificationType.FORM.value -> EditionVerificationType.FORM
                    else -> throw IllegalStateException("Provide correct verification type enum")
                }
            } else {
                throw IllegalStateException("Provide correct verification type enum")
            }
        } ?: run {
            throw IllegalStateException("Provide correct verification type enum")
        }
    }

    override fun openPhoneSettings() {
        SettingsUtils.openSettings(activity)
    }

    override fun onSubmitClicked() {
        verifyCode()
    }

    override fun requestCallVerification() {
        // The channel is stored in the base class field before resendOtp reads it into the
        // request.
        mVerificationType = "call"
        resendOtp()
    }

    override fun requestSmsVerification() {
        mVerificationType = "sms"
        resendOtp()
    }

    override fun resendOtp() {
        // Builds the request from the channel, phone, country and user id held by the base class;
        // the package name is empty when the fragment has no activity.
        val params = PhoneVerifyRequest().apply {
            verificationChannel = this@EditionVerificationFragment.mVerificationType
            phone = this@EditionVerificationFragment.mPhone
            countryId = this@EditionVerificationFragment.mCountryId
            packageName = activity?.packageName ?: ""
            userId = this@EditionVerificationFragment.userId.toString()
        }
        viewModel.resendOTP(params)
    }

    fun showProgressBar(showProgressBar:Boolean) {
        // Looks up progress_bar_container in the root view on each call.
        val progressBar = mGetView.findViewById<View>(R.id.progress_bar_container)
        progressBar.visibility = if(showProgressBar) View.VISIBLE else View.GONE
    }

    open fun verifyCode() {
        // Passes the entered code and the expected OTP length to the view model.
        viewModel.verifyCode(enteredVerficationCode,otpLength)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is kept only when the host implements EditionVerificationListener, and it
        // is cleared in onDetach so the host is not held after detaching.
        if (context is EditionVerificationListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the request id from the base class into the view model once the view exists.
        viewModel.requestId = requestId
        viewModel.verifyLiveData.observe(viewLifecycleOwner, VerifyObserver(this))
        viewModel.resendLiveData.observe(viewLifecycleOwner, ResendObserver(this))
    }

    companion object {
        const val defaultFlag = 0
    }
}

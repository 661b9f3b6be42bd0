package com.zomato.library.edition.form.basic.views

import android.os.Bundle
import com.zomato.library.edition.form.views.EditionFormPageFragment

/**
 * The basic details form (its type in the "form_type" argument). Its fields wait for the form
 * framework (EditionFormViewModel's mapper and repository); it holds the page's place in the form screen.
 */
class EditionBasicFormFragment : EditionFormPageFragment() {

    /** Asks the form screen for the phone number's OTP step of the form's verification model, once it is loaded. */
    fun initiatePhoneNumberVerification() {}

    companion object {
        fun newInstance(formType: String): EditionBasicFormFragment = EditionBasicFormFragment().apply {
            arguments = Bundle().apply { putString("form_type", formType) }
        }
    }
}

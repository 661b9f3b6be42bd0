package com.zomato.library.edition.misc.callbacks

import android.widget.Toast
import androidx.lifecycle.Observer
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.models.EditionFormVerificationResponse
import com.zomato.library.edition.misc.models.EditionResendResponseModel
import com.zomato.library.edition.misc.views.EditionVerificationFragment
import com.zomato.library.edition.verification.listeners.EditionVerificationListener

/**
 * A code's check: the progress bar while it runs; a verified code tells the host (a
 * EditionVerificationListener) and the step closes; a refused one shows why and the code can be typed again.
 */
class VerifyObserver(private val fragment: EditionVerificationFragment) : Observer<Resource<EditionFormVerificationResponse>> {
    override fun onChanged(value: Resource<EditionFormVerificationResponse>) {
        fragment.showProgressBar(value.status == Resource.Status.LOADING)
        when (value.status) {
            Resource.Status.SUCCESS -> {
                (fragment.activity as? EditionVerificationListener)?.onVerificationSuccess(fragment.verificationType)
                fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            Resource.Status.ERROR -> Toast.makeText(fragment.context, value.message, Toast.LENGTH_SHORT).show()
            Resource.Status.LOADING -> {}
        }
    }
}

/** A new code asked for: sent, or why not. */
class ResendObserver(private val fragment: EditionVerificationFragment) : Observer<Resource<EditionResendResponseModel>> {
    override fun onChanged(value: Resource<EditionResendResponseModel>) {
        val message = if (value.status == Resource.Status.SUCCESS) fragment.getString(com.zomato.library.edition.R.string.verification_code_sent) else value.message
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
    }
}

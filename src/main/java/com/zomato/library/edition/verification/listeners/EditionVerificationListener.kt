package com.zomato.library.edition.verification.listeners

import com.zomato.library.edition.misc.helpers.EditionVerificationType

/** A screen told when its OTP step has verified the code. */
interface EditionVerificationListener {
    fun onVerificationSuccess(type: EditionVerificationType?)
}

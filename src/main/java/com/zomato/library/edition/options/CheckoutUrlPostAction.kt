/*
 * A no-argument callback that asks the fragment to post the KYC option currently shown.
 */
package com.zomato.library.edition.options

class CheckoutUrlPostAction(private val fragment: EditionKYCOptionsFragment): () -> Unit {
    override fun invoke() {
        fragment.postKYCOptionsData()
    }
}

package com.zomato.library.edition.misc.helpers

/** The edition pages that a refresh event can name. */
enum class EditionPageType(val value: String) {
    KYC_OPTIONS("kyc_options")
}

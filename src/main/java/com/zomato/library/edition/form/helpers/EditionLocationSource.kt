package com.zomato.library.edition.form.helpers

/** Who asked for the location: the form screen itself, or its KYC options page. */
enum class EditionLocationSource { ACTVITY, KYC_FRAGMENT }

package com.zomato.library.edition.options

/** The chosen KYC option, posted; nothing in the code sets its fields. */
class EditionOptionPostRequestModel

/** The KYC card of the options page as the reply carries it; nothing in the code reads it. */
class EditionKYCCardData

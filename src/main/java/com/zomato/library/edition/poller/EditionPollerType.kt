package com.zomato.library.edition.poller

/** What a poller page waits for: the credit limit (QDE check) or the KYC status (KYC result). */
enum class EditionPollerType {
    CREDIT,
    STATUS
}

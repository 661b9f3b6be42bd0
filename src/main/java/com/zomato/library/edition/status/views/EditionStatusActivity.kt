package com.zomato.library.edition.status.views

import com.zomato.library.edition.poller.EditionPollerActivity

/** The KYC status page: polls the KYC result (the router's status intent gives its endpoint). */
class EditionStatusActivity : EditionPollerActivity()

/*
 * Poller screen that inherits all behavior from EditionPollerActivity unchanged.
 */
package com.zomato.library.edition.creditlimitpoller.views

import com.zomato.library.edition.poller.EditionPollerActivity

class EditionCreditLimitPollerActivity : EditionPollerActivity() {
    companion object
}

package app.modules.library.edition

import app.edition.api.EditionDeepLinkRouter

/** The edition module's shared values. */
object EditionConstants {
    /** Where the rewards of a month are asked for (the body names the month). */
    val queryParams: String get() = EditionDeepLinkRouter.REWARDS_PAGE_URL
}

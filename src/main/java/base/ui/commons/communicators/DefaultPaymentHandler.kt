package base.ui.commons.communicators

/** A page host's default payment handling; the plan pages' hosts call none of it. */
interface DefaultPaymentHandler

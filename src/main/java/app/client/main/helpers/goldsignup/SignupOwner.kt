package app.client.main.helpers.goldsignup

/** Where a gold sign-up was offered: the sign-up action's source. */
data class SignupOwner(val source: String?)

package app.payment.creditline

/** The credit line sign-up page's data (get_credit_line_signup_data). */
class CreditLineSignupData

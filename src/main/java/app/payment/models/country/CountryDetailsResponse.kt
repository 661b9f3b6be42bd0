package app.payment.models.country

/** The payment details of the user's country (get_country_details). */
class CountryDetailsResponse

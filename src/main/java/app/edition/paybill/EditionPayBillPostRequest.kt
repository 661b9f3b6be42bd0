package app.edition.paybill

/** The bill payment page's query body; nothing in the code sets its fields. */
class EditionPayBillPostRequest

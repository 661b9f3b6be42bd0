package payments.zomato.clientbridge

/** The app's tracker that the payment client is handed; the kit calls no member of it yet. */
interface PaymentsTracker

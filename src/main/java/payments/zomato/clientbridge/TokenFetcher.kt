package payments.zomato.clientbridge

/** Handed to the payment client by the app to renew its access token; the kit calls no member of it yet. */
interface TokenFetcher

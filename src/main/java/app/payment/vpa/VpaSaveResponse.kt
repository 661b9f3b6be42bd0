package app.payment.vpa

/** The answer to verifying and saving a UPI address (verify_and_save_vpa). */
class VpaSaveResponse

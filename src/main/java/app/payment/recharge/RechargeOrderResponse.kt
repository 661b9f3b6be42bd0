package app.payment.recharge

/** A wallet recharge order (initiate_recharge_order). */
class RechargeOrderResponse

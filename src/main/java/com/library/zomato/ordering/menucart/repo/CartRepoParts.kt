package com.library.zomato.ordering.menucart.repo

/** The delivery instruction (its postback params) that the user set on the cart, sent with each pricing. */
class DeliveryInstructionsHolder {
    private var data: String? = null
    val deliveryInstructionData: String? get() = data

    fun setDeliveryInstructionData(instruction: String?) {
        data = instruction
    }
}

/** A paid delivery feature's choice kept across a reload: the line's name, its amount and whether it was applied. */
class OtOfCacheData(
    val itemName: String?,
    val otOfAmount: Double?,
    val isOtOfApplied: Boolean?,
    val priortyDeliveryAmount: Double? = otOfAmount,
    val isPDApplied: Boolean? = isOtOfApplied
)

/** A repeating request (the order's status) that the cart stops when its page goes. */
interface Poller {
    fun explicitStop()
}

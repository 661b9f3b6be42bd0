package com.library.zomato.ordering.menucart.repo

import com.library.zomato.ordering.menucart.datafetcher.CartDataProvider

/** The cart's special instruction, read from the cart when the request is built. */
class InstructionDataProviderImpl(private val dataProvider: CartDataProviderImpl) : CartDataProvider.InstructionDataProvider {
    override val instruction: String?
        get() = dataProvider.cartRepo.specialInstruction
    override val tipAmount: Double?
        get() = dataProvider.cartRepo.runnrTipAmount
    override val deliveryInstruction: String?
        get() = dataProvider.cartRepo.deliveryInstructionsHolder.deliveryInstructionData
}

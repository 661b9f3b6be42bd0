package com.library.zomato.ordering.data

/**
 * Offers with this interface will have a CalculationType related variables
 */
interface CalculationTypeOffer {
    val calculationType: String

    /**
     * The string values calculationType is expected to hold.
     */
    companion object {
        const val CALCULATION_TYPE_DEFAULT = "default"
        const val CALCULATION_TYPE_DISTRIBUTE = "distribute"
    }
}

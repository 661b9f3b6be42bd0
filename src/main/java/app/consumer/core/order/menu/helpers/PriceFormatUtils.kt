package app.consumer.core.order.menu.helpers

import java.text.DecimalFormat

/** Amounts as the menu and cart write them: whole amounts without decimals, others with two (49.0 gives "49", 49.5 "49.50"). */
object PriceFormatUtils {
    @JvmStatic
    fun formatAmount(amount: Double): String = if (amount % 1 == 0.0) amount.toLong().toString() else DecimalFormat("0.00").format(amount)
}

package nutrition.core.cart

/** Answers how many items the cart holds, once its first read from the database is done. */
interface NutritionCartDataProvider : com.zomato.library.nutrition.commons.cartManager.NutritionCartDataProvider,
    NutritionCartModelProvider {
    /** How long a blocking read waits for the cart. */
    val delayMs: Long

    override val timeoutMillis: Long
        get() = delayMs

    override suspend fun fetchTotalItems(): Int {
        waitForFirstTimeDbReadJobIfRunning()
        return cartModel.getTotalItemsInCart()
    }
}

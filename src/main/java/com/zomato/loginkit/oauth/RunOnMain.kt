/*
 * Runs the lambda on the main dispatcher, suspending the caller until the lambda returns.
 */
package com.zomato.loginkit.oauth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runOnMain(lambda: () -> Unit) {
    withContext(Dispatchers.Main) {
        lambda()
    }
}

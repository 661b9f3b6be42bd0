/*
 * Runs the block directly in the caller's coroutine, with no change of dispatcher.
 */
package com.library.zomato.ordering.menucart.repo

suspend fun executeOnBackground(block: suspend (() -> Unit)) {
    block()
}

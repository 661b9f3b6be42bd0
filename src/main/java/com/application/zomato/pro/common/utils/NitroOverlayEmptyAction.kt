/*
 * A shared no-op callback for overlay actions that need none.
 */
package com.application.zomato.pro.common.utils

object NitroOverlayEmptyAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }
}

/*
 * Runs one delayed blocker action on the view model reached through the given
 * ResponseUpdateLambda's mapper. The blocker type decides whether it shows the rating view, raises
 * an alert event or raises a click-action event.
 */
package com.library.zomato.ordering.crystalrevolution.viewmodel

import com.library.zomato.ordering.crystalrevolution.data.BlockerData
import com.library.zomato.ordering.crystalrevolution.data.BlockerType
import commons.livedata.Event
import lib.common.utils.helpers.Prefs as Preferences

class BlockerRunnable(
    private val blockerData: BlockerData,
    private val lambda: ResponseUpdateLambda,
) : Runnable {
    override fun run() {
        // A null type ends run without doing anything.
        when(blockerData.type ?: return) {
            BlockerType.NATIVE_RATING -> {
                lambda.mapper.viewModel.visibilityEvent.value = true
                // Stores when the native rating was shown, in epoch milliseconds.
                Preferences.putLong("app_rating_validity", System.currentTimeMillis())
            }
            BlockerType.API_CATEGORY -> {
                lambda.mapper.viewModel.alertActionEvent.value = Event(blockerData.alert)
            }
            BlockerType.DEEPLINK -> {
                lambda.mapper.viewModel.clickActionEvent.value = Event(blockerData.clickAction)
            }
        }
    }
}

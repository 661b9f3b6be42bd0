/*
 * A retry tap on the error overlay simply calls the profile model's fetchData.
 */
package app.profile.cards

import android.view.View
import app.ui.listeners.BottomSheetClickListenerInterface

class RetryClickListener(private val viewModel: ProfileViewModel) : BottomSheetClickListenerInterface {
    override fun onClick(view: View?) = viewModel.fetchData()
}

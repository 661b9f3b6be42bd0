/*
 * Hands the prompt's secondary button data to LocationCorrectionPromptFragment.handleButtonClick
 * on each click.
 */
package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.views.LocationCorrectionPromptFragment

/**
 * Listener for handling secondary button click
 */
class SecondaryButtonClickListener(
    private val fragment: LocationCorrectionPromptFragment,
    private val model: LocationCorrectionPromptFragment.LocationCorrectionPromptInitModel?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With a null model, a null button is passed and handleButtonClick decides what happens.
        LocationCorrectionPromptFragment.handleButtonClick(fragment, model?.secondaryButton)
    }
}

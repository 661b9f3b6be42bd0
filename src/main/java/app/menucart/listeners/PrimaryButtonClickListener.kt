/*
 * Hands the prompt's primary button data to LocationCorrectionPromptFragment.handleButtonClick on
 * each click.
 */
package app.menucart.listeners

import android.view.View
import com.library.zomato.ordering.menucart.views.LocationCorrectionPromptFragment

/**
 * Listener for handling primary button click
 */
class PrimaryButtonClickListener(
    private val fragment: LocationCorrectionPromptFragment,
    private val model: LocationCorrectionPromptFragment.LocationCorrectionPromptInitModel?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null model passes a null button, leaving that case to handleButtonClick.
        LocationCorrectionPromptFragment.handleButtonClick(fragment, model?.primaryButton)
    }
}

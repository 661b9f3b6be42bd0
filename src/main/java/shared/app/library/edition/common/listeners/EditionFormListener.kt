/*
 * Callbacks a form page makes on its host: verification, with a type and optional action or
 * web-view data, plus its title, button taps, cancel and skip.
 */
package shared.app.library.edition.common.listeners

import com.zomato.library.edition.form.basic.models.EditionPhoneVerificationModel
import com.zomato.library.edition.misc.helpers.EditionVerificationType
import com.zomato.library.edition.misc.models.EditionWebViewData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

/** What a form page asks of the screen that holds it: verification, its title, its buttons. */
interface EditionFormListener {
    /**
     * The action and the web-view data may each be null.
     */
    fun handleVerificationAction(type: EditionVerificationType, data: ActionItemData?, webViewData: EditionWebViewData?)
    fun showVerificationFragment(type: EditionVerificationType, model: EditionPhoneVerificationModel, reusePreviousFragment: Boolean)
    fun setTitle(title: TextData)
    fun onButtonClicked(buttonData: ButtonData)
    fun onCancel()
    fun onSkip()
}

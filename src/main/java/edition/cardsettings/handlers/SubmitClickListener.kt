/*
 * Handles the submit button. It validates the fragment's current adapter items and stores the
 * resulting params in the view model. It then either starts card activation or scrolls to the item
 * that validation points at.
 */
package edition.cardsettings.handlers

import android.view.View
import com.zomato.commons.common.APIRequestType
import com.zomato.library.edition.cardsettings.EditionCardSettingsFragment
import app.edition.api.EditionDeepLinkRouter
import edition.misc.snippets.FormSubmitter
import edition.misc.snippets.FormValidator

class SubmitClickListener(private val fragment: EditionCardSettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.run {
            val data = fragment.adapter.items

            FormValidator().validate(data).also {
                // Stored before submitting so the verification step can pass the same params on.
                // After a failed validation this may be null.
                formParams = it.data
                // Submit unless validation failed and points at an item to show
                if (formParams != null || it.scrollTag == null)
                    (fragment.viewModel.repo as? CardActivationSubmitter)?.submitForm(EditionDeepLinkRouter.CARD_CONTROLS_OTP_GENERATE_URL, APIRequestType.POST, "{}")
                else
                    fragment.recyclerView?.let { recyclerView ->
                        FormSubmitter().submit(it.scrollTag, it.list, recyclerView)
                    }
            }
        }
    }
}

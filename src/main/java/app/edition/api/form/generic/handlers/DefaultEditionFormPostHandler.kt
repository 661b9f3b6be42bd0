/*
 * Implements the form contract by running the shared FormValidator for the check and using
 * org.json for the posted body.
 */
package app.edition.api.form.generic.handlers

import app.edition.api.form.generic.contracts.EditionFormPostHandler
import app.edition.api.form.generic.models.FormPostResult
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import edition.misc.snippets.FormValidator
import org.json.JSONObject

/** Checks the rows with [FormValidator] and posts the values as one JSON object. */
class DefaultEditionFormPostHandler : EditionFormPostHandler {
    /**
     * The validator's data becomes the field values, and its scrollTag becomes the key of the
     * failed field to scroll to.
     */
    override fun validateForm(list: List<UniversalRvData?>): FormPostResult =
        FormValidator().validate(list).let { FormPostResult(it.data, it.scrollTag) }

    /**
     * The cast selects JSONObject's map constructor, and the resulting object's text is the body
     * that gets posted.
     */
    override fun serializeFormData(values: HashMap<String, Any?>): String = JSONObject(values as Map<*, *>).toString()
}

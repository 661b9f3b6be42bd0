package app.edition.api.form.generic.contracts

import app.edition.api.form.generic.models.FormPostResult
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** Checks a form page's rows and turns their values into the body that is posted. */
interface EditionFormPostHandler {
    fun validateForm(list: List<UniversalRvData?>): FormPostResult
    fun serializeFormData(values: HashMap<String, Any?>): String
}

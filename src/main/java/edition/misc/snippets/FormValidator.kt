package edition.misc.snippets

import com.zomato.library.edition.R
import com.zomato.library.edition.misc.models.EditionRvGridData
import com.zomato.ui.lib.data.checkbox.ZCheckBox2Data
import com.zomato.ui.lib.data.checkbox.ZCheckBox3Data
import com.zomato.ui.lib.data.inputtext.InputTextData
import com.zomato.ui.lib.data.inputtext.ZInputType2Data
import com.zomato.ui.lib.data.inputtext.ZInputTypeData
import com.zomato.ui.lib.data.radiobutton.ZRadioButton2Data
import com.zomato.ui.lib.data.slider.ZSliderSnippetType1Data
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.helpers.ResourceUtils

/**
 * Checks an edition form's rows and collects their values by key: a text field's text (a mandatory
 * one must be filled, and match its pattern when it has one), a check box's state (a mandatory one
 * must be checked), a radio group's chosen option, a slider's value. A failed row shows its error.
 */
class FormValidator {

    /** The values when every row passed ([data] null otherwise), the key of the first failed row, and the rows. */
    class Result(val data: HashMap<String, Any?>?, val scrollTag: String?, val list: List<UniversalRvData?>)

    fun validate(list: List<UniversalRvData?>): Result {
        val values = HashMap<String, Any?>()
        var failed: String? = null
        list.forEach { item ->
            when (item) {
                is ZInputTypeData -> item.inputTextData?.let { field ->
                    item.errorText = checkText(field)
                    if (item.errorText != null) failed = failed ?: field.id.orEmpty() else field.id?.let { values[it] = field.text }
                }
                is ZInputType2Data -> item.inputData?.let { field ->
                    if (checkText(field) != null) failed = failed ?: field.id.orEmpty() else field.id?.let { values[it] = field.text }
                }
                is ZCheckBox3Data -> {
                    item.showError = item.isMandatory && !item.isChecked
                    if (item.showError) failed = failed ?: item.id.orEmpty() else item.id?.let { values[it] = item.isChecked }
                }
                is ZCheckBox2Data -> item.checkBoxData?.let { box ->
                    if (box.isMandatory == true && box.isChecked != true) failed = failed ?: box.id.orEmpty()
                    else box.id?.let { values[it] = box.isChecked == true }
                }
                is EditionRvGridData -> item.groupID?.let { group ->
                    values[group] = item.items.firstOrNull { it.radioButtonData?.isDefaultSelected == true }?.radioButtonData?.id
                }
                is ZRadioButton2Data -> if (item.isSelected) item.id?.let { values[it] = item.text ?: true }
                is ZSliderSnippetType1Data -> item.id?.let { values[it] = item.sliderValueModel?.value }
            }
        }
        return Result(values.takeIf { failed == null }, failed, list)
    }

    /** The error of a text field, or null when its text passes. */
    private fun checkText(field: InputTextData): String? {
        val text = field.text?.trim().orEmpty()
        val error = field.errorText?.text ?: ResourceUtils.getString(R.string.edition_form_field_invalid)
        return when {
            text.isEmpty() -> error.takeIf { field.isMandatory == true }
            field.regex != null && !Regex(field.regex).matches(text) -> error
            else -> null
        }
    }
}

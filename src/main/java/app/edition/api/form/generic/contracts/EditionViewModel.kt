/*
 * Pages observe the LiveData fields and drive the model through its four methods. The overlay
 * alone is exposed as a MediatorLiveData, so it can also be fed from other LiveData sources.
 */
package app.edition.api.form.generic.contracts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.edition.api.form.generic.models.FormPostResult
import com.zomato.library.edition.misc.models.EditionAPIData
import com.zomato.library.edition.misc.models.EditionActionItemData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** What an edition list page shows and does: its rows, overlay, buttons, the form's check and post, the next action. */
interface EditionViewModel {
    /**
     * A FormPostResult, which holds either the values of the fields that passed or the key of the
     * first field that failed.
     */
    val validationResultLD: LiveData<FormPostResult>
    val pageListLD: LiveData<List<UniversalRvData?>?>
    val overlayLD: MediatorLiveData<NitroOverlayData>
    val nextActionLD: LiveData<EditionActionItemData?>
    val closeButtonLD: LiveData<ButtonData?>
    val submitButtonLD: LiveData<ButtonData?>
    val submitPayloadLD: LiveData<EditionAPIData?>
    var primaryButton: ButtonData?
    var secondaryButton: ButtonData?

    fun getPageDetails()
    fun setRequestBody(requestBody: String?)
    fun setApiData(apiData: EditionAPIData?)
    fun submitForm(list: List<UniversalRvData?>)
}

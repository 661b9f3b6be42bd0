/*
 * Lists every callback an edition list page gets from its rows. CardInteractionDelegate has a
 * method of the same name and arguments for all but onImageTextType43Click, onTimelineActionClick
 * and onCheckBoxChanged. It routes taps through handleClickAction and writes entered values back
 * into the row data that FormValidator later reads.
 */
package edition.misc.snippets

import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import com.zomato.library.edition.dashboard.models.EditionSwitchData
import com.zomato.library.edition.misc.models.EditionButtonData
import com.zomato.library.edition.misc.models.EditionFeedSnippetType1Data
import com.zomato.library.edition.misc.models.EditionTransactionModel
import com.zomato.library.edition.misc.models.ZEditionCardSnippetType1Data
import com.zomato.library.edition.onboarding.models.EditionCardDisplayModel
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.cell.ZCellData
import com.zomato.ui.lib.data.checkbox.ZCheckBox3Data
import com.zomato.ui.lib.data.radiobutton.ZRadioButton2Data
import com.zomato.ui.lib.data.radiobutton.ZRadioButtonData
import com.zomato.ui.lib.data.slider.ZSliderSnippetType1Data
import com.zomato.ui.lib.data.textbutton.ZTextButton1Data
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.molecules.TextImageTagData
import com.zomato.ui.lib.organisms.snippets.imagetext.type6.ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type25.ZV2ImageTextSnippetDataType25
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import uikit.cell.CellState

/** What the rows of an edition list page tell their page: taps, checks, slides and entries. */
interface CardInteraction {
    fun onImageTextType43Click(data: ActionItemData?)
    fun onTimelineActionClick(itemData: ActionItemData?, snippetData2: TimelineDataType1?, success: Boolean, failureMessage: String?)
    /**
     * The delegate shows text as a short toast and does nothing when the text is null or empty.
     */
    fun onCheckStateStub(drawableResID: Int, text: String?, isDLS: Boolean)
    /**
     * FormValidator reads the check from data.isChecked, not from these arguments.
     */
    fun onCheckBoxChanged(checkState: Int, id: String?, isChecked: Boolean, data: ZCheckBox3Data)
    /**
     * The delegate stores progress in the slider's value model, which FormValidator collects under
     * the slider's id.
     */
    fun onSliderChanged(seekBar: SeekBar?, progress: Int, isSnapping: Boolean, ckData: ZSliderSnippetType1Data?)
    fun onSwitchChanged(ckData: EditionSwitchData?, checkState: Int)
    fun onTextViewClick(view: View, clickableData: ZTextViewItemRendererData?)
    fun onImageTextType6Click(data: ImageTextSnippetDataType6?)
    fun onIntegerAction(type: Int?, id: String?)
    fun onSwitchToggled(ckData: EditionSwitchData?, checkState: Int)
    fun onTextInput(text: String)
    /**
     * The delegate flips selection based on oldState and refreshes the row at currentPosition, so
     * the position must index the adapter's list.
     */
    fun onCellStateChanged(data: ZCellData, oldState: CellState, currentPosition: Int)
    fun onCardDisplay(data: EditionCardDisplayModel)
    fun onTransactionClick(model: EditionTransactionModel?)
    fun onTextButtonClick(data: ZTextButton1Data)
    fun onButtonClick(data: EditionButtonData, checkState: Int)
    fun onCardSnippetClick(ckData: ZEditionCardSnippetType1Data?)
    /**
     * The delegate copies the field's text into data.text, which FormValidator submits for a
     * selected option.
     */
    fun onRadioTextChanged(view: EditText, data: ZRadioButton2Data)
    fun onFeedSnippetClick(ckData: EditionFeedSnippetType1Data?)
    fun onTagClick(ckData: TextImageTagData?)
    fun onImageTextClick(ckData: ZV2ImageTextSnippetDataType25?)
    /**
     * The delegate ignores state, selects data by identity and deselects the other options that
     * share its radioGroupID.
     */
    fun onRadioClick(data: ZRadioButtonData, state: Int)
    fun onButtonActionClick(data: ButtonData?)
}

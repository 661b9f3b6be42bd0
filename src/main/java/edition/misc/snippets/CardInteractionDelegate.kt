package edition.misc.snippets

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Toast
import app.edition.api.EditionDeepLinkRouter
import com.zomato.library.edition.dashboard.models.EditionSwitchData
import com.zomato.library.edition.misc.models.EditionButtonData
import com.zomato.library.edition.misc.models.EditionFeedSnippetType1Data
import com.zomato.library.edition.misc.models.EditionTransactionModel
import com.zomato.library.edition.misc.models.ZEditionCardSnippetType1Data
import com.zomato.library.edition.onboarding.models.EditionCardDisplayModel
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.cell.ZCellData
import com.zomato.ui.lib.data.radiobutton.ZRadioButton2Data
import com.zomato.ui.lib.data.radiobutton.ZRadioButtonData
import com.zomato.ui.lib.data.slider.ZSliderSnippetType1Data
import com.zomato.ui.lib.data.textbutton.ZTextButton1Data
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.molecules.TextImageTagData
import com.zomato.ui.lib.organisms.snippets.imagetext.type6.ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type25.ZV2ImageTextSnippetDataType25
import edition.misc.snippets.interfaces.AdapterProvider
import uikit.cell.CellState

/**
 * What an edition list page does with its rows' events: a tap follows the row's action through the
 * host, an entry (slider, radio text, cell, radio option) is kept in its row, so the form's check
 * reads it.
 */
class CardInteractionDelegate(private val activity: Activity?, private val adapterProvider: AdapterProvider) {

    /** The host follows the action, while the page is still showing. */
    fun handleClickAction(action: ActionItemData?) {
        val host = activity?.takeIf { !it.isFinishing && !it.isDestroyed } ?: return
        action?.let { EditionDeepLinkRouter.handler?.handleAction(host, it, true) }
    }

    /** A row whose feature is not offered yet says so. */
    fun onCheckStateStub(drawableResID: Int, text: String?, isDLS: Boolean) {
        if (!text.isNullOrEmpty()) activity?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    fun onSliderChanged(seekBar: SeekBar?, progress: Int, isSnapping: Boolean, ckData: ZSliderSnippetType1Data?) {
        ckData?.sliderValueModel?.value = progress
    }

    /** The month switcher's arrows hold no state of the form. */
    fun onSwitchChanged(ckData: EditionSwitchData?, checkState: Int) {}

    fun onSwitchToggled(ckData: EditionSwitchData?, checkState: Int) {}

    fun onTextViewClick(view: View, clickableData: ZTextViewItemRendererData?) =
        handleClickAction(clickableData?.zTextViewItemData?.clickAction as? ActionItemData)

    /** The type-6 rows carry no action. */
    fun onImageTextType6Click(data: ImageTextSnippetDataType6?) {}

    fun onIntegerAction(type: Int?, id: String?) {}

    fun onTextInput(text: String) {}

    /** A tapped cell turns on or off. */
    fun onCellStateChanged(data: ZCellData, oldState: CellState, currentPosition: Int) {
        data.cellData?.isSelected = oldState != CellState.SELECTED
        adapterProvider.getAdapter().notifyItemChanged(currentPosition)
    }

    fun onCardDisplay(data: EditionCardDisplayModel) = handleClickAction(data.clickAction)

    fun onTransactionClick(model: EditionTransactionModel?) = handleClickAction(model?.clickAction)

    fun onTextButtonClick(data: ZTextButton1Data) = handleClickAction(data.buttonData?.clickAction)

    fun onButtonClick(data: EditionButtonData, checkState: Int) = handleClickAction(data.buttonData?.clickAction)

    fun onCardSnippetClick(ckData: ZEditionCardSnippetType1Data?) = handleClickAction(ckData?.cardData?.clickAction)

    fun onRadioTextChanged(view: EditText, data: ZRadioButton2Data) {
        data.text = view.text?.toString()
    }

    fun onFeedSnippetClick(ckData: EditionFeedSnippetType1Data?) = handleClickAction(ckData?.clickAction)

    fun onTagClick(ckData: TextImageTagData?) = handleClickAction(ckData?.clickAction)

    fun onImageTextClick(ckData: ZV2ImageTextSnippetDataType25?) = handleClickAction(ckData?.clickAction)

    /** The option is chosen and the others of its group are not. */
    fun onRadioClick(data: ZRadioButtonData, state: Int) {
        val adapter = adapterProvider.getAdapter()
        adapter.items.forEachIndexed { index, item ->
            if (item is ZRadioButtonData && item.radioGroupID == data.radioGroupID && item.isSelected != (item === data)) {
                item.isSelected = item === data
                adapter.notifyItemChanged(index)
            }
        }
    }

    fun onButtonActionClick(data: ButtonData?) = handleClickAction(data?.clickAction)
}

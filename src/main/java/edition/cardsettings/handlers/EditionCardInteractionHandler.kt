/*
 * Receives the snippet interactions from the card settings list. Almost all of them go unchanged
 * to a shared delegate built from the same activity and adapter provider. Check box changes are
 * handled here instead: when a box becomes checked, any checked boxes named in its deselect list
 * are unchecked in the adapter and redrawn. This lets a group of check boxes act like radio
 * buttons.
 */
package edition.cardsettings.handlers

import android.app.Activity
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
import edition.misc.snippets.CardInteraction
import edition.misc.snippets.CardInteractionDelegate
import edition.misc.snippets.interfaces.AdapterProvider
import uikit.cell.CellState

/**
 * The activity may be null. Only the check box path tests it here; every other call passes it on
 * through the delegate.
 */
class EditionCardInteractionHandler(private val activity: Activity?, private val interaction: AdapterProvider) : CardInteraction {
    /**
     * Built once per handler from the same activity and provider, so forwarded calls act on the
     * same screen and adapter as the check box logic below.
     */
    private val delegate = CardInteractionDelegate(activity, interaction)

    override fun onImageTextType43Click(data: ActionItemData?) {
        delegate.handleClickAction(data)
    }

    /**
     * Timeline clicks are handled like any other click action, and only the item's action data
     * reaches the delegate.
     */
    override fun onTimelineActionClick(itemData: ActionItemData?, snippetData2: TimelineDataType1?, success: Boolean, failureMessage: String?) {
        delegate.handleClickAction(itemData)
    }

    override fun onCheckStateStub(drawableResID: Int, text: String?, isDLS: Boolean) {
        delegate.onCheckStateStub(drawableResID, text, isDLS)
    }

    override fun onCheckBoxChanged(checkState: Int, id: String?, isChecked: Boolean, data: ZCheckBox3Data) {
        // Does nothing when there is no activity or it is finishing or destroyed, so adapter items
        // are not changed for a screen that is going away.
        if (activity?.takeIf { !it.isFinishing && !it.isDestroyed } == null)
            return

        // Unchecking a box never affects others; only the change to checked clears the listed
        // boxes.
        if (!isChecked)
            return

        // A checked box unchecks the other boxes it lists for deselection
        if (data.deselectIDs.isNullOrEmpty().not()) {
            // Matching boxes are found by a linear scan over every adapter item, not by a lookup
            // on id.
            val adapter = interaction.getAdapter()
            adapter.items.forEachIndexed { index, item ->
                if (item is ZCheckBox3Data) {
                    // Only boxes that are checked now and whose id is in the list are touched. For
                    // example, with deselectIDs ["a","b"], "a" checked and "b" unchecked, only "a"
                    // is updated.
                    if (item.isChecked && data.deselectIDs?.contains(item.id) == true) {
                        item.isChecked = false
                        // The item is changed in place, so the adapter must be told which position
                        // to rebind; without this the row would still show as checked.
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onSliderChanged(seekBar: SeekBar?, progress: Int, isSnapping: Boolean, ckData: ZSliderSnippetType1Data?) {
        delegate.onSliderChanged(seekBar, progress, isSnapping, ckData)
    }

    override fun onSwitchChanged(ckData: EditionSwitchData?, checkState: Int) {
        delegate.onSwitchChanged(ckData, checkState)
    }

    override fun onTextViewClick(view: View, clickableData: ZTextViewItemRendererData?) {
        delegate.onTextViewClick(view, clickableData)
    }

    override fun onImageTextType6Click(data: ImageTextSnippetDataType6?) {
        delegate.onImageTextType6Click(data)
    }

    override fun onIntegerAction(type: Int?, id: String?) {
        delegate.onIntegerAction(type, id)
    }

    override fun onSwitchToggled(ckData: EditionSwitchData?, checkState: Int) {
        delegate.onSwitchToggled(ckData, checkState)
    }

    override fun onTextInput(text: String) {
        delegate.onTextInput(text)
    }

    override fun onCellStateChanged(data: ZCellData, oldState: CellState, currentPosition: Int) {
        delegate.onCellStateChanged(data, oldState, currentPosition)
    }

    override fun onCardDisplay(data: EditionCardDisplayModel) {
        delegate.onCardDisplay(data)
    }

    override fun onTransactionClick(model: EditionTransactionModel?) {
        delegate.onTransactionClick(model)
    }

    override fun onTextButtonClick(data: ZTextButton1Data) {
        delegate.onTextButtonClick(data)
    }

    override fun onButtonClick(data: EditionButtonData, checkState: Int) {
        delegate.onButtonClick(data, checkState)
    }

    override fun onCardSnippetClick(ckData: ZEditionCardSnippetType1Data?) {
        delegate.onCardSnippetClick(ckData)
    }

    override fun onRadioTextChanged(view: EditText, data: ZRadioButton2Data) {
        delegate.onRadioTextChanged(view, data)
    }

    override fun onFeedSnippetClick(ckData: EditionFeedSnippetType1Data?) {
        delegate.onFeedSnippetClick(ckData)
    }

    override fun onTagClick(ckData: TextImageTagData?) {
        delegate.onTagClick(ckData)
    }


    override fun onImageTextClick(ckData: ZV2ImageTextSnippetDataType25?) {
        delegate.onImageTextClick(ckData)
    }

    override fun onRadioClick(data: ZRadioButtonData, state: Int) {
        delegate.onRadioClick(data, state)
    }

    override fun onButtonActionClick(data: ButtonData?) {
        delegate.onButtonActionClick(data)
    }
}

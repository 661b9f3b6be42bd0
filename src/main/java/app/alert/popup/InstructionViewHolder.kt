/*
 * A RecyclerView row that holds an editable instruction field. The holder is the field's own
 * TextWatcher: after each edit it reports the old and new text to InstructionInteraction and
 * stores the new text in instructionData. Edits are reported only after attachTextWatcher has been
 * called. A touch layer keeps parent views from intercepting the field's gestures.
 */
package app.alert.popup

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.uikit.utils.recycler.EditableFieldHolder
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.data.AddInstructionData
import com.zomato.ui.lib.molecules.ZTextInputField

class InstructionViewHolder(
        itemView: View,
        val interaction: InstructionInteraction) : RecyclerView.ViewHolder(itemView), EditableFieldHolder, TextWatcher {

    var lastText = ""
    var instructionData: AddInstructionData? = null

    init {
        itemView.findViewById<FrameLayout>(R.id.touch_layer).setOnTouchListener(DisallowInterceptTouchListener)
    }

    interface InstructionInteraction {
        fun onInstructionEdited(oldText: String, newText: String)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    /**
     * The old text passed here is lastText, which this class never assigns, so it is whatever a
     * caller last stored, empty by default. A null instructionData gets only the callback.
     */
    override fun afterTextChanged(p0: Editable?) {
        interaction.onInstructionEdited(lastText, p0.toString())
        instructionData?.instructionText = p0.toString()
    }

    override fun attachTextWatcher() {
        val zTextInputField: ZTextInputField = itemView.findViewById(R.id.edit_text)
        zTextInputField.setTextWatcher(this)
    }

    override fun disableEditing() {
        val zTextInputField: ZTextInputField = itemView.findViewById(R.id.edit_text)
        zTextInputField.setEditable(false)
    }
}

/*
 * Forwards a radio selection, with its position and group id, to the fragment's onRadioClick,
 * dropping it when the fragment is not added.
 */
package edition.kyc.options.ui

import app.base.ui.atomic.widgets.radio.RadioSelectionListener
import com.zomato.library.edition.options.EditionKYCOptionsFragment
import com.zomato.ui.lib.data.radiobutton.ZRadioButtonData

class KycRadioAltListener(val fragment: EditionKYCOptionsFragment): RadioSelectionListener{
    override fun onRadioSelected(data: ZRadioButtonData, pos: Int) {
        if(fragment.isAdded){
            fragment.onRadioClick(pos,data.radioGroupID,fragment.adapter)
        }
    }
}

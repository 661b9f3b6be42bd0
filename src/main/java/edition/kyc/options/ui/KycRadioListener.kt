/*
 * Sends each radio selection's position and group id, with the fragment's adapter, to
 * onRadioClick; selections arriving while the fragment is not added are ignored.
 */
package edition.kyc.options.ui

import app.base.ui.atomic.widgets.radio.RadioSelectionListener
import com.zomato.library.edition.options.EditionKYCOptionsFragment
import com.zomato.ui.lib.data.radiobutton.ZRadioButtonData

class KycRadioListener(val fragment: EditionKYCOptionsFragment): RadioSelectionListener{
    override fun onRadioSelected(data: ZRadioButtonData, pos: Int) {
        if(fragment.isAdded){
           fragment.onRadioClick(pos,data.radioGroupID,fragment.adapter)
        }
    }
}

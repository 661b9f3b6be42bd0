package app.modules.library.edition.common.contracts

import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

/** What the rewards page asks of the activity that holds it: its title button, its title, a reload. */
interface EditionRewardActivityContract {
    fun updateButton(buttonData: ButtonData)
    fun updateTitle(title: TextData)
    fun reloadPage()
}

package core.app.library.edition.misc.interactions

import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

/** What an edition page's host does for the page it holds: a retry, the page's title, a tapped button. */
interface EditionRepository {
    fun onRetry()
    fun setTitle(title: TextData)
    fun onButtonClicked(buttonData: ButtonData)
}

package core.app.library.edition.misc.renderers

import app.edition.common.views.EditionButtonsView
import app.menu.renderers.MenuRowVR
import com.zomato.library.edition.misc.models.EditionButtonData

/** An edition page's button row: its text; a tap goes to the interaction with the button. */
class ButtonDelegate(interaction: EditionButtonsView.OnButtonClickListener?) :
    MenuRowVR<EditionButtonData>(EditionButtonData::class.java, { it.buttonData?.text },
        { interaction?.onButtonClick(it.buttonData) })

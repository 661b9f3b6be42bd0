package app.ui.snippets.interaction

import com.zomato.ui.lib.utils.rv.data.TitleRvData

/** Taps on a title row's button. */
interface TitleInteraction {
    fun titleButtonClicked(item: TitleRvData)
}

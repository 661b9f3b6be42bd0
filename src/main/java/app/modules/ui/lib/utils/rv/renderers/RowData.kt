package app.modules.ui.lib.utils.rv.renderers

import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A list row that the kit's plain renderers show: a title, a subtitle and a tap's action. */
interface RowData : UniversalRvData {
    val title: TextData?
    val subtitle: TextData?
    val clickAction: ActionItemData?
}

/** Told when a row is tapped. */
interface RowClickListener<T> {
    fun onRowClick(data: T)
}

/** The row's title and subtitle, one per line. */
fun RowData.rowText(): String = listOfNotNull(title?.text, subtitle?.text).joinToString("\n")

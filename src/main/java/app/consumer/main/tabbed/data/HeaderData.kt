package app.consumer.main.tabbed.data

import app.tabs.search.SearchHintData
import app.tabs.search.SearchHintState
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData

/**
 * The home screen's header over the tabs: the location's title and subtitle, its icons and
 * image, and the hint that the search bar under it shows while the user hasn't typed.
 */
class HeaderData(
    val titleData: TitleData? = null,
    val icons: List<IconData>? = null,
    val image: ImageData? = null,
    override val data: SearchHintData? = null
) : SearchHintState {
    class TitleData(val title: TextData? = null, val subtitle: TextData? = null)
}

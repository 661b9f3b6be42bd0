package app.menu.viewmodel

import android.text.SpannableString
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.data.ZMenuItem
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** What the repeat / remove sheet (CustomizationContainerFragment) reads of its view model, and asks of it. */
interface CustomizationCallbacks {
    fun getItemsLiveData(): LiveData<List<UniversalRvData>>
    fun getItemCountLiveData(): LiveData<Int>
    fun getHeaderLiveData(): LiveData<TextData>
    fun getTitleLiveData(): LiveData<SpannableString>
    fun getSubtitleLiveData(): LiveData<TextData>
    fun getFooterLiveData(): LiveData<Boolean>
    fun getTagLiveData(): LiveData<TagData?>
    fun getSelectedCountLiveData(): LiveData<Int?>
    fun getEnabledLiveData(): LiveData<Boolean>
    fun getSelectedMenuItem(): ZMenuItem?
    fun getResId(): Int
    fun showMessage(title: String, msg: String)
    fun refresh()
    /** The sheet's step for tracking: 4 a new customisation asked, 5 the last one repeated, else the sheet shown. */
    fun trackCartAction(pos: Int)
}

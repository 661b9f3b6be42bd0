package app.order.sdk.lib.menu.actions

import android.text.SpannableString
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.data.ZMenuItem
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** What a dish's customisation sheet asks of its view model: its texts and rows, the add to the cart, a repeat, a dismissal. */
interface MenuCustomisationActions {
    fun onPageSelected(pos: Int)
    fun onMenuDismissed(item: ZMenuItem?, fromSwipe: Boolean)
    fun getHeaderTextLiveData(): LiveData<SpannableString>
    fun getIsVisibleLiveData(): LiveData<Boolean>
    fun getLoadingLiveData(): LiveData<Boolean>
    fun getTagLiveData(): LiveData<TagData>
    fun getTitleLiveData(): LiveData<TextData>
    fun getCountLiveData(): LiveData<Int>
    fun getSubtitleLiveData(): LiveData<TextData>
    fun getMaxItemsLiveData(): LiveData<Int>
    fun getItemsLiveData(): LiveData<List<UniversalRvData>>

    /** Adds the dish as chosen; false (nothing added) while a group's choice breaks its rule. */
    fun addToCart(quantity: Int, specialInstructions: String?, source: String?): Boolean
    fun onRepeatItem(quantity: Int, isRepeateButtonClickedFromDishCard: Boolean, repeatButtonState: Int)
    fun getResId(): Int
    fun getSelectedItem(): ZMenuItem?
    fun refresh()
}

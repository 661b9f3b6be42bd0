/*
 * Replaces the KYC options list on each change, sets the card indicator to the new item count and
 * scrolls to the position held in the view model's searchResultsLiveData.
 */
package edition.kyc.options.ui

import androidx.lifecycle.Observer
import com.zomato.library.edition.options.EditionKYCOptionsFragment
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class KycListObserver<T>(val fragment: EditionKYCOptionsFragment): Observer<T> {
    override fun onChanged(value: T) {
        @Suppress("UNCHECKED_CAST")
        val list = value as List<UniversalRvData>?
        list?.let { dataObject ->
            fragment.adapter.clear()
            fragment.adapter.addItems(dataObject)
            fragment.cardIndicator?.setCount(dataObject.size)
            fragment.viewModel.searchResultsLiveData?.let { position ->
                if(position!=-1 && position<=fragment.adapter.userTriggeredItemPositions.size){
                    fragment.formRecyclerView?.smoothScrollToPosition(
                        position
                    )
                }
            }
        }
    }
}

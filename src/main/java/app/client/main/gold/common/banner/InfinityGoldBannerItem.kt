package app.client.main.gold.common.banner

import androidx.databinding.BaseObservable

/** The infinity gold banner row's view model (type 113): the listener that the page hands the row. */
class InfinityGoldBannerItem(val listener: Listener?) : BaseObservable() {
    interface Listener
}

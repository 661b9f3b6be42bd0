package app.edition.api.form.generic

import android.view.View
import app.ui.listeners.BottomSheetClickListenerInterface
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData

/** Builds the overlays that the edition's pages lay over their content. */
object EditionOverlayFactory {

    val defaultBuilder = Builder()

    /** The same builder, as the dashboard names it. */
    val builder: Builder get() = defaultBuilder

    /** The loading overlay while show, else none (as the KYC options page names it). */
    fun buildData(show: Boolean): NitroOverlayData = defaultBuilder.getLoadingOverlayData(show)

    /** Lays the overlay data, at the given size, over the page's overlay view. */
    fun show(overlay: NitroOverlay<NitroOverlayData>?, data: NitroOverlayData, sizeType: Int) {
        data.sizeType = sizeType
        overlay?.setItem(data)
    }

    class Builder {
        /** A progress bar over the page while show, else no overlay (the content shows). */
        fun getLoadingOverlayData(show: Boolean): NitroOverlayData = NitroOverlayData().apply {
            overlayType = if (show) 2 else 0
            progressBarType = 1
            sizeType = 1
        }

        fun loadingOverlay(show: Boolean): NitroOverlayData = getLoadingOverlayData(show)

        /** Lays the overlay data over the page's overlay view (none hides it). */
        fun addOverlay(container: NitroOverlay<NitroOverlayData>?, overlayData: NitroOverlayData?) {
            container?.setItem(overlayData)
        }

        /** A failed page's overlay, as [errorOverlay]; without [retry] a tap on it does nothing. */
        fun buildErrorOverlay(type: Int, message: String, subtitle: String, retry: (() -> Unit)?): NitroOverlayData =
            errorOverlay(type, message, subtitle) { retry?.invoke() }

        /**
         * A failed page: the no-content view of [type] (1 a server failure, 0 no network) with the
         * message and the line under it; a tap on it runs [retry].
         */
        fun errorOverlay(type: Int, message: String, subtitle: String, retry: () -> Unit): NitroOverlayData = NitroOverlayData().apply {
            overlayType = 1
            sizeType = 1
            noContentViewData.type = type
            noContentViewData.title = message
            noContentViewData.description = subtitle.takeIf { it.isNotEmpty() }
            ncvRefreshClickListener = object : BottomSheetClickListenerInterface {
                override fun onClick(view: View?) = retry()
            }
        }
    }
}

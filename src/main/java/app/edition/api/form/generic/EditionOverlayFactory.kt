package app.edition.api.form.generic

import com.zomato.ui.android.overlay.NitroOverlayData

/** Builds the overlays that the edition's pages lay over their content. */
object EditionOverlayFactory {

    val defaultBuilder = Builder()

    class Builder {
        /** A progress bar over the page while show, else no overlay (the content shows). */
        fun getLoadingOverlayData(show: Boolean): NitroOverlayData = NitroOverlayData().apply {
            overlayType = if (show) 2 else 0
            progressBarType = 1
            sizeType = 1
        }
    }
}

/*
 * Builds a new NitroOverlayData and sets only its size type and overlay type.
 */
package app.shared.overlay.helpers

import com.zomato.ui.android.overlay.NitroOverlayData

object OverlayDataFactory {
    @JvmStatic
    fun createOverlayData(sizeType: Int, overlayType: Int): NitroOverlayData = NitroOverlayData().also {
        it.sizeType = sizeType
        it.overlayType = overlayType
    }
}

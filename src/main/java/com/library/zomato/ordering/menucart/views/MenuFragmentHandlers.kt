package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.GenericBottomSheetData
import com.library.zomato.ordering.menucart.gold.data.GoldUnlockPopupData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData

/*
 * The menu page's event handlers: each hands one of its view model's events to the host
 * (MenuFragment.Communicator), as MenuFragment registers them.
 */

class CustomisationHelperHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.showCustomisationHelper(data)
}

class AddCustomisationHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.addCustomisation(data)
}

class CustomisationOptionsHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.showCustomisationOptions(data)
}

class AddonSheetHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.openAddonSheet(data)
}

class RemoveCustomisationHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.removeCustomisation(data)
}

class TextPopupHandler(private val fragment: MenuFragment) : (TextData) -> Unit {
    override fun invoke(data: TextData) = fragment.communicator.showTextPopup(data)
}

class GenericBottomSheetHandler(private val fragment: MenuFragment) : (GenericBottomSheetData) -> Unit {
    override fun invoke(data: GenericBottomSheetData) = fragment.communicator.showGenericBottomSheet(data)
}

class ScrollToSectionHandler(private val fragment: MenuFragment) : (Int) -> Unit {
    override fun invoke(section: Int) = fragment.communicator.scrollToSection(section)
}

class PromoDetailsHandler(private val fragment: MenuFragment) : (PromoDetailsFragment.InitModel) -> Unit {
    override fun invoke(data: PromoDetailsFragment.InitModel) = fragment.communicator.showPromoDetails(data)
}

class PlayVideoHandler(private val fragment: MenuFragment) : (Pair<BaseVideoData, PlaybackInfo>) -> Unit {
    override fun invoke(video: Pair<BaseVideoData, PlaybackInfo>) = fragment.communicator.playVideo(video.first, video.second)
}

class LoadingHandler(private val fragment: MenuFragment) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) = fragment.communicator.setLoading(loading)
}

/** The error and whether a retry is offered. */
class ErrorMessageHandler(private val fragment: MenuFragment) : (Pair<Boolean, String?>) -> Unit {
    override fun invoke(error: Pair<Boolean, String?>) = fragment.communicator.showErrorMessage(error.first, error.second)
}

class RestoreStateHandler(private val fragment: MenuFragment) : (Bundle) -> Unit {
    override fun invoke(extras: Bundle) = fragment.communicator.restoreState(extras)
}

class OpenMenuHandler(private val fragment: MenuFragment) : (Any?) -> Unit {
    override fun invoke(unused: Any?) = fragment.communicator.openMenu()
}

class CloseSearchHandler(private val fragment: MenuFragment) : (Any?) -> Unit {
    override fun invoke(unused: Any?) = fragment.communicator.closeSearch()
}

class OpenMenuSearchHandler(private val fragment: MenuFragment) : (Any?) -> Unit {
    override fun invoke(unused: Any?) = fragment.communicator.openMenuSearch()
}

class OpenCartHandler(private val fragment: MenuFragment) : (Any?) -> Unit {
    override fun invoke(unused: Any?) = fragment.communicator.openCart()
}

class OpenCheckoutHandler(private val fragment: MenuFragment) : (Any?) -> Unit {
    override fun invoke(unused: Any?) = fragment.communicator.openCheckout()
}

class DismissDialogHandler(private val fragment: MenuFragment) : (Any?) -> Unit {
    override fun invoke(unused: Any?) = fragment.communicator.dismissDialog()
}

class GoldUnlockPopupHandler(private val fragment: MenuFragment) : (GoldUnlockPopupData) -> Unit {
    override fun invoke(data: GoldUnlockPopupData) = MenuFragment.showGoldUnlockPopup(fragment, data)
}

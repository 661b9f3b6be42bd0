/*
 * Turns each of the menu view model's events into a call on the menu page's host. Each handler is
 * a function object or Observer that holds the MenuFragment and reads fragment.communicator only
 * when it is invoked, so it uses whatever communicator the fragment has at that moment. Most
 * handlers pass their payload straight through, and pairs are unpacked into separate arguments.
 * Handlers typed Any? ignore their payload and only signal that the event happened. A few do their
 * work locally instead: they open the photo gallery, answer a ResponseCallback with the snackbar
 * area or the view model, or refresh the menu on app events.
 */
package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import androidx.lifecycle.Observer
import lib.common.utils.network.ResponseCallback
import lib.commons.events.AppEvent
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
    /**
     * Asks the host to show the customisation helper for the dish described by data; the data is
     * passed on unchanged.
     */
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.showCustomisationHelper(data)
}

class AddCustomisationHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    /**
     * The host's first response to the add-customisation stream; AddCustomisationFollowUpHandler
     * receives the same data for the second step.
     */
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.addCustomisation(data)
}

class CustomisationOptionsHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    /**
     * Asks the host to show the dish's customisation options from the same helper data the other
     * customisation handlers receive.
     */
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.showCustomisationOptions(data)
}

class AddonSheetHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.openAddonSheet(data)
}

class RemoveCustomisationHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    /**
     * Asks the host to remove the customisation described by data; this handler does not check
     * whether it exists.
     */
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.removeCustomisation(data)
}

class TextPopupHandler(private val fragment: MenuFragment) : (TextData) -> Unit {
    override fun invoke(data: TextData) = fragment.communicator.showTextPopup(data)
}

class GenericBottomSheetHandler(private val fragment: MenuFragment) : (GenericBottomSheetData) -> Unit {
    override fun invoke(data: GenericBottomSheetData) = fragment.communicator.showGenericBottomSheet(data)
}

class ScrollToSectionHandler(private val fragment: MenuFragment) : (Int) -> Unit {
    /**
     * The section value is passed through unchanged; what it indexes is decided by the host's
     * scrollToSection.
     */
    override fun invoke(section: Int) = fragment.communicator.scrollToSection(section)
}

class PromoDetailsHandler(private val fragment: MenuFragment) : (PromoDetailsFragment.InitModel) -> Unit {
    /**
     * Passes the promo page's init model to the host as it is, and the host decides how to open
     * it.
     */
    override fun invoke(data: PromoDetailsFragment.InitModel) = fragment.communicator.showPromoDetails(data)
}

class PlayVideoHandler(private val fragment: MenuFragment) : (Pair<BaseVideoData, PlaybackInfo>) -> Unit {
    /**
     * The pair's first element is the video and its second is the playback state; playVideo
     * receives them as two arguments in that order.
     */
    override fun invoke(video: Pair<BaseVideoData, PlaybackInfo>) = fragment.communicator.playVideo(video.first, video.second)
}

class LoadingHandler(private val fragment: MenuFragment) : (Boolean) -> Unit {
    /**
     * The flag goes straight to setLoading, so the host alone decides what showing and hiding the
     * loader means.
     */
    override fun invoke(loading: Boolean) = fragment.communicator.setLoading(loading)
}

/** The error and whether a retry is offered. */
class ErrorMessageHandler(private val fragment: MenuFragment) : (Pair<Boolean, String?>) -> Unit {
    /**
     * The Boolean goes first and the nullable message second, so a null message still reaches the
     * host together with the retry flag.
     */
    override fun invoke(error: Pair<Boolean, String?>) = fragment.communicator.showErrorMessage(error.first, error.second)
}

class RestoreStateHandler(private val fragment: MenuFragment) : (Bundle) -> Unit {
    /**
     * The extras Bundle is handed over as it is, so the host reads whatever keys the event put in
     * it.
     */
    override fun invoke(extras: Bundle) = fragment.communicator.restoreState(extras)
}

class OpenMenuHandler(private val fragment: MenuFragment) : (Any?) -> Unit {
    /**
     * The payload is ignored: only the arrival of the event matters, here and in the other
     * handlers typed Any?.
     */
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
    /**
     * This handler calls a function on MenuFragment itself, passing the fragment, instead of going
     * through the communicator as the others do.
     */
    override fun invoke(data: GoldUnlockPopupData) = MenuFragment.showGoldUnlockPopup(fragment, data)
}

/** The second observer of the add-customisation stream: the host's second customisation step. */
class AddCustomisationFollowUpHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.openCustomisationB(data)
}

class OpenCustomisationHandler(private val fragment: MenuFragment) : (CustomizationHelperData) -> Unit {
    /**
     * Opens the first customisation step through openCustomisationA, while
     * AddCustomisationFollowUpHandler goes to openCustomisationB.
     */
    override fun invoke(data: CustomizationHelperData) = fragment.communicator.openCustomisationA(data)
}

/** A photo of the header tapped: the gallery opens with its extras (photos, position). */
class OpenIndividualPhotoHandler(private val fragment: MenuFragment) : (Bundle) -> Unit {
    override fun invoke(extras: Bundle) {
        // A detached fragment has no context, so the tap is dropped rather than starting the
        // gallery.
        val context = fragment.context ?: return
        // Every extra from the event is copied onto the gallery intent without changes.
        context.startActivity(android.content.Intent(context, com.application.zomato.gallery.ZGallery::class.java).putExtras(extras))
    }
}

/** The host's snackbar request: answered with the page's snackbar area. */
class SnackbarEventHandler(private val fragment: MenuFragment) : (ResponseCallback<Any>) -> Unit {
    /**
     * The callback is answered within this call, with the snackbar layout as its success value.
     */
    override fun invoke(callback: ResponseCallback<Any>) = callback.onSuccess(fragment.getSnackbarLayout())
}

/** The host's popup request: answered with the page's view model. */
class PopupEventHandler(private val fragment: MenuFragment) : (ResponseCallback<Any>) -> Unit {
    override fun invoke(callback: ResponseCallback<Any>) {
        // When the menu view model is null, the callback is never answered, neither with success
        // nor with failure.
        fragment.menuViewModel?.let { callback.onSuccess(it) }
    }
}

/** App events the page listens to: 0 the app's menu refresh, 1 the menu's own refresh after a cart change; both fetch the menu again. */
class MenuEventObserver(private val index: Int, private val fragment: MenuFragment) : Observer<AppEvent> {
    /**
     * The index is fixed when the observer is built, and any index other than 0 or 1 makes it do
     * nothing.
     */
    override fun onChanged(value: AppEvent) {
        // Both indices trigger the same refresh, and the event's contents are never read.
        if (index == 0 || index == 1) fragment.menuViewModel?.refresh()
    }
}

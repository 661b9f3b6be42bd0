package app.order.ui.menu.viewmodel

import android.os.Bundle
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction

/** What the menu header's photo carousel asks of the screen's view model. */
interface MenuViewModelBridge {
    fun getCarouselVideoInteraction(): CarouselVideoInteraction
    fun onCurrentItemChanged(position: Int)
    fun onPhotoClicked(bundle: Bundle)
    fun onSeeAllPhotos()
    /** The header the carousel shows (the page's header data). */
    fun setItem(item: Any?) {}
}

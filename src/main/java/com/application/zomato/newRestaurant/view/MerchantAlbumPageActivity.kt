/*
 * Sets up the base album page with a MerchantAlbumPageAdapter and a page limit of 24.
 */
package com.application.zomato.newRestaurant.view

import core.feature.restaurant.page.album.MerchantAlbumPageAdapter
import core.lib.media.gallery.album.page.AlbumPageAdapter
import core.lib.media.gallery.album.page.BaseAlbumPageActivity

class MerchantAlbumPageActivity : BaseAlbumPageActivity() {

    override fun createPageAdapter(): AlbumPageAdapter = MerchantAlbumPageAdapter()

    override fun getPageLimit(): Int = 24

}

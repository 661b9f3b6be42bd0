package core.feature.restaurant.page.album

import core.lib.media.gallery.album.page.AlbumPageAdapter

/** The album of a restaurant's own photos: the album's thumbnails. */
class MerchantAlbumPageAdapter : AlbumPageAdapter()

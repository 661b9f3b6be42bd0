package com.zomato.library.edition.misc.models

import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A vertical image-text row of an edition list; the curators set its spacing. */
class EditionImageTextVerticalModel : UniversalRvData, Serializable {
    @Transient
    var spacingConfiguration: SpacingConfiguration? = null
}

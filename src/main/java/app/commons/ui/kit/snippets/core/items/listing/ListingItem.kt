package app.commons.ui.kit.snippets.core.items.listing

import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** One item of a listing snippet, handed to the interaction provider when tapped. */
open class ListingItem : UniversalRvData, Serializable

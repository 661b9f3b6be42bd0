package app.lib.edition.sdk.ui.base

import com.zomato.library.edition.misc.models.EditionActionItemData
import com.zomato.library.edition.misc.views.EditionToolbar
import common.platform.ui.base.activity.BaseActivity
import shared.app.library.edition.common.listeners.EditionFormListener

/** An edition form screen: its toolbar, the action under way, and what its form pages ask of it. */
abstract class EditionBaseActivity : BaseActivity(), EditionFormListener {
    var toolbar: EditionToolbar? = null
    /** The action under way (its JVM accessors keep clear of ActionItemInitiableContext.setActionItemData). */
    @get:JvmName("currentActionItemData")
    @set:JvmName("keepActionItemData")
    var actionItemData: EditionActionItemData? = null
}

package app.lib.edition.sdk.ui.actions

import android.content.Context
import android.os.Bundle
import com.zomato.library.edition.misc.models.EditionActionItemData

/** A screen that an action can start from: its context, a saved bundle and the action under way. */
interface ActionItemInitiableContext {
    fun getSavedBundle(): Bundle?
    fun setSavedBundle(bundle: Bundle?)
    fun getContext(): Context
    fun setActionItemData(actionItemData: EditionActionItemData?)
}

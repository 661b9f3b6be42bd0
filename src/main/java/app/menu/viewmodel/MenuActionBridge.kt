package app.menu.viewmodel

import android.content.Context
import app.ordering.lib.main.filters.base.MenuActionCallback

/**
 * What the menu page is to its view model: beyond MenuActionCallback, the context its dialogs open in.
 */
interface MenuActionBridge : MenuActionCallback {
    fun getHostContext(): Context?
}

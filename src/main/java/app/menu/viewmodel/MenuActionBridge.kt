package app.menu.viewmodel

import app.ordering.lib.main.filters.base.MenuActionCallback

/**
 * Declares no members beyond MenuActionCallback.
 */
interface MenuActionBridge : MenuActionCallback

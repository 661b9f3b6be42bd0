package app.menu.viewmodel

import app.ordering.actions.MenuActionCallback

/**
 * Declares no members beyond MenuActionCallback.
 */
interface MenuActionBridge : MenuActionCallback

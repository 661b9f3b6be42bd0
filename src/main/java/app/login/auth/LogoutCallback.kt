/*
 * Logout callback that adds nothing to BaseLoginCallback, but LogoutAction requires this type.
 */
package app.login.auth

import app.kit.login.helper.callback.BaseLoginCallback

interface LogoutCallback : BaseLoginCallback

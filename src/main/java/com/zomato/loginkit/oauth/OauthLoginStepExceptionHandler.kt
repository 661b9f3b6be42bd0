/*
 * Reports an uncaught coroutine exception as a failed login action through the helper. If the
 * helper returns no scope, nothing is reported.
 */
package com.zomato.loginkit.oauth

import app.login.auth.LoginAction
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class OauthLoginStepExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val impl: OauthBaseLoginHelperImpl,
    private val loginAction: LoginAction
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        impl.getCoroutineScope()?.launch {
            // A null exception message is replaced by the helper's default error message.
            impl.onActionFailed(loginAction, exception.message ?: impl.defaultErrorMessage)
        }
    }

}

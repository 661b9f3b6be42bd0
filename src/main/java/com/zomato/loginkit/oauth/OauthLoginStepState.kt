package com.zomato.loginkit.oauth

import app.login.auth.LoginAction

/** The login step that a step lambda answers: its action and the helper that runs it. */
internal class OauthLoginStepState(val loginActionRequest: LoginAction, val helper: OauthBaseLoginHelperImpl)

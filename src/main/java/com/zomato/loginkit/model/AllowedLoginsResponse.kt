package com.zomato.loginkit.model

import app.kit.login.model.LoginResponse

/** The answer to asking which sign-in ways the app offers (status and message). */
class AllowedLoginsResponse : LoginResponse()

package com.zomato.loginkit.model

/** An e-mail login's address and the OTP the user entered. */
class LoginData(val email: String, val otp: String)

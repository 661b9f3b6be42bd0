/*
 * Names each kind of OAuth request; the refresh and phone helpers pass RefreshToken, GetPhoneOtp
 * or VerifyPhoneOtp along with each response they log.
 */
package com.zomato.loginkit.oauth

enum class OauthLoginType {
    GetEmailOtp,
    EmailLoginWithOtp,
    EmailSignup,
    GoogleLogin,
    FacebookLogin,
    GetPhoneOtp,
    VerifyPhoneOtp,
    CreateUser,
    GoogleVerifyAccount,
    FacebookVerifyAccount,
    EmailVerifyAccountSendOtp,
    EmailVerifyAccountVerifyOtp,
    TokenMigration,
    Logout,
    RefreshToken
}

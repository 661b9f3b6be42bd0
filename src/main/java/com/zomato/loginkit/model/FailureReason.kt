package com.zomato.loginkit.model

/** Why a sign-in failed. */
enum class FailureReason {
    NETWORK_CALL_FAILURE,
    FAILURE_ID_TOKEN_NULL,
    FAILURE_ACCOUNT_NULL,
    FAILURE_API_EXCEPTION,
    FACEBOOK_EXCEPTION,
    EMAIL_PERMISSION_DENIED,
    GOOGLE_API_AVAILABILITY_ERROR,
}

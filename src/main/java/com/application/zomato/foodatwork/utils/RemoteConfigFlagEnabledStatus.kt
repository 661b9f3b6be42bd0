package com.application.zomato.foodatwork.utils

/** Values of a remote config flag that limit a feature: off for all, or on for internal users only. */
enum class RemoteConfigFlagEnabledStatus(val enabledStatus: String) {
    NONE("none"),
    INTERNAL("internal")
}

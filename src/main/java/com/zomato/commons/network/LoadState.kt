package com.zomato.commons.network

/** Where a request stands: under way, loaded (SUCCESS where a caller tells success apart), or failed. */
enum class LoadState {
    LOADING,
    LOADED,
    SUCCESS,
    FAILED
}

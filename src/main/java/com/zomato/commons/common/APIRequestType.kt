package com.zomato.commons.common

/** The HTTP method (or gRPC) of a backend request, with the name that deep links and arguments carry. */
enum class APIRequestType(val type: String) {
    GET("GET"),
    POST("POST"),
    GRPC("GRPC")
}

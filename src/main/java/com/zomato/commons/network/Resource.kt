/*
 * Wraps a request's outcome as SUCCESS, ERROR or LOADING with optional data. The private
 * constructor means instances come only from the companion factories, and only error() sets a
 * message. So error is null for SUCCESS and LOADING, and an empty string for an error built
 * without a message.
 */
package com.zomato.commons.network

class Resource<T> private constructor(@JvmField val status: Status,
                                      @JvmField val data: T?,
                                      val message: String?) {

    /** The failure's message for an error ("" when it has none), else null. */
    val error: String? get() = if (status == Status.ERROR) message.orEmpty() else null

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(newData: T?): Resource<T> {
            return Resource(
                Status.SUCCESS,
                newData,
                null
            )
        }

        fun <T> error(msg: String? = null, data: T? = null): Resource<T> {
            return Resource(
                Status.ERROR,
                data,
                msg
            )
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(
                Status.LOADING,
                data,
                null
            )
        }
    }
}

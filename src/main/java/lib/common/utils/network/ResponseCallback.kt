package lib.common.utils.network

/** The answer to a backend request: the parsed response, or the failure. */
interface ResponseCallback<T> {
    fun onSuccess(response: T)
    fun onFailure(error: Throwable?)
}

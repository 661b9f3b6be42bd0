package app.ui.loading

/**
 * Whatever shows a loading state; DeferredFalseRunnable turns it off when run.
 */
interface LoadingCallback {
    fun setLoading(loading: Boolean)
}

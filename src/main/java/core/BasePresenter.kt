package core

/** A presenter that hears the results of address requests that its screen makes. */
interface BasePresenter {
    fun onAddressDeleteResult(requestCode: Int, code: Int, addressId: Int, data: Any?, totalCount: Int,
                              success: Boolean, stringId: String, source: String)

    fun onEmptyEvent(requestCode: Int, code: Int, message: String?, isSuccess: Any?)
}

package app.ui.kit.base.utils.views.contracts

/** A view that shows one item of data of type T. */
interface CardContract<T> {
    fun setData(data: T?)
}

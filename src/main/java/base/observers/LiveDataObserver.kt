package base.observers

import androidx.lifecycle.Observer

/** An observer that hands each value on untyped (the booking pages cast it to what they observe). */
abstract class LiveDataObserver : Observer<Any?> {
    abstract fun onSafeChange(value: Any?)

    override fun onChanged(value: Any?) = onSafeChange(value)
}

package commons.livedata

import androidx.lifecycle.Observer

/** Observes Events and passes on each content that no one has handled yet. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}

/*
 * Holds observers per key text in one map, and each read or write of that map locks it first. post
 * delivers only on the main thread: when it is called on another thread it re-posts itself through
 * a main-looper Handler, made the first time it is needed, and then calls a copy of the key's
 * observers in the order they subscribed.
 */
package lib.commons.events

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer

/**
 * The app-wide event bus: observers subscribe under an event key, and each posted event reaches the
 * observers of its key on the main thread.
 */
object EventBus {
    private val subscribers = HashMap<String, MutableList<Observer<in AppEvent>>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val instance: EventBus
        get() = this

    /** The observers subscribed now, per key text. */
    val observers: Map<String, List<Observer<in AppEvent>>>
        get() = synchronized(subscribers) { subscribers.mapValues { it.value.toList() } }

    @JvmStatic
    fun subscribe(key: EventKey, observer: Observer<in AppEvent>) {
        synchronized(subscribers) {
            val list = subscribers.getOrPut(key.key) { ArrayList() }
            // The same observer subscribed twice under one key is kept once, so it gets each event
            // once.
            if (observer !in list) list.add(observer)
        }
    }

    @JvmStatic
    fun unsubscribe(key: EventKey, observer: Observer<in AppEvent>) {
        synchronized(subscribers) { subscribers[key.key]?.remove(observer) }
    }

    @JvmStatic
    fun register(key: EventKey, observer: Observer<in AppEvent>) = subscribe(key, observer)

    @JvmStatic
    fun unregister(key: EventKey, observer: Observer<in AppEvent>) = unsubscribe(key, observer)

    @JvmStatic
    fun addObserver(key: EventKey, observer: Observer<in AppEvent>) = subscribe(key, observer)

    @JvmStatic
    fun removeObserver(key: EventKey, observer: Observer<in AppEvent>) = unsubscribe(key, observer)

    @JvmStatic
    fun post(event: AppEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The copy is taken under the lock, so an observer can subscribe or unsubscribe while
            // the loop runs without disturbing it; a key that nobody subscribed to ends the post
            // here.
            val targets = synchronized(subscribers) { subscribers[event.key.key]?.toList() } ?: return
            targets.forEach { it.onChanged(event) }
        } else {
            mainHandler.post { post(event) }
        }
    }
}

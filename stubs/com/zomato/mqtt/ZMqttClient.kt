// Stand-in for the MQTT client of the live order updates (a push broker that can't be reached from
// here): it keeps the subscriptions and listeners that the app registers, and deliver() - called by
// a test, in place of the broker - hands a message to the listeners of its topic.
package com.zomato.mqtt

import android.os.Handler
import android.os.Looper
import app.base.mqtt.TrackingListener
import shared.commons.mqtt.ChannelSubscription
import shared.commons.mqtt.MqttConnectionOptions

class ZMqttClient {
    private val subscriptions = LinkedHashMap<TrackingListener, List<ChannelSubscription>>()
    private val messageListeners = LinkedHashSet<TrackingListener>()

    /** Subscribes the listener to the channels (the connection options are checked by the caller). */
    fun subscribe(channels: List<ChannelSubscription>, listener: TrackingListener, options: MqttConnectionOptions) {
        subscriptions[listener] = channels
    }

    fun unsubscribe(listener: TrackingListener) {
        subscriptions.remove(listener)
    }

    fun addMessageListener(listener: TrackingListener) {
        messageListeners.add(listener)
    }

    fun removeMessageListener(listener: TrackingListener) {
        messageListeners.remove(listener)
    }

    /** The topics subscribed now. */
    val topics: List<String> get() = subscriptions.values.flatten().map { it.channel }

    /** A message arrives on the topic: every listener subscribed to it, and every message listener, gets it on the main thread. */
    fun deliver(topic: String, message: String) {
        val targets = subscriptions.filter { (_, channels) -> channels.any { it.channel == topic } }.keys + messageListeners
        Handler(Looper.getMainLooper()).post { targets.forEach { it.onMessageReceived(topic, message) } }
    }

    companion object {
        private val shared by lazy { ZMqttClient() }

        @JvmStatic
        fun getInstance(): ZMqttClient = shared
    }
}

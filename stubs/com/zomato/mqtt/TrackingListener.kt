// Part of the MQTT client stand-in (see ZMqttClient.kt): what receives a channel's messages.
package app.base.mqtt

interface TrackingListener {
    fun onMessageReceived(topic: String?, message: String?)
}

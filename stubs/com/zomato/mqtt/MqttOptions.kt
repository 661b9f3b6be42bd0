// Part of the MQTT client stand-in (see ZMqttClient.kt): a channel to subscribe to and the connection's credentials.
package shared.commons.mqtt

data class ChannelSubscription(val channel: String, val qos: Int, val time: Long)

data class MqttConnectionOptions(val username: String, val password: String, val keepAliveInterval: Int)

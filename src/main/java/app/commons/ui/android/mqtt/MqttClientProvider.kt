package app.commons.ui.android.mqtt

import android.content.Context
import com.zomato.mqtt.ZMqttClient

/** The app's one client of the live order updates. */
object MqttClientProvider {
    @JvmStatic
    fun getClient(context: Context): ZMqttClient = ZMqttClient.getInstance()
}

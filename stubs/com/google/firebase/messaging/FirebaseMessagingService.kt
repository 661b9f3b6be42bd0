// Stand-in for Firebase Cloud Messaging's service (push delivery; not served and not reached from
// here): no push arrives on its own. A test hands a push in by calling onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

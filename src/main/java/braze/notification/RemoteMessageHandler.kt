/*
 * Passes each incoming Firebase RemoteMessage to PushRepository and returns its result.
 */
package braze.notification

import app.push2.PushRepository
import com.google.firebase.messaging.RemoteMessage

class RemoteMessageHandler(private val repository: PushRepository) {
    fun handleMessage(remoteMessage: RemoteMessage) = repository.handleRemoteMessage(remoteMessage)
}

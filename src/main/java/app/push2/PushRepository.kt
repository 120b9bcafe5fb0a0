package app.push2

import com.google.firebase.messaging.RemoteMessage
import result.Result

interface PushRepository {

    // true when the Braze user had to be switched to the stored user id
    fun syncBrazeUser(): Result<*, Boolean>

    /**
     * true when the message was handled by the push handler, wrapped as a success.
     */
    fun handleRemoteMessage(remoteMessage: RemoteMessage): Result<*, Boolean>
}

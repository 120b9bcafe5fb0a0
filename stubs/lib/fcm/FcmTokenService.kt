// Stand-in for Firebase Cloud Messaging's token service (the Instance ID back end that FCM reaches
// through Google Play services; neither can run here). The app's FirebaseMessaging asks the
// FirebaseInstanceIdInternal that this registrar adds to Firebase's components (listed in the
// manifest's ComponentDiscoveryService) for the device's push token. The token is made once per
// process, as FCM keeps one per installation; renew() hands out a new one, as FCM does when it
// rotates the token, and tells the listeners.
package fcm

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FcmTokenServiceRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> =
        listOf(Component.builder(FirebaseInstanceIdInternal::class.java).factory { FcmTokenService }.build())
}

object FcmTokenService : FirebaseInstanceIdInternal {
    private val id = UUID.randomUUID().toString()
    private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()

    @Volatile
    private var current = newToken()

    override fun getId(): String = id

    override fun getToken(): String = current

    override fun getTokenTask(): Task<String> = Tasks.forResult(current)

    override fun deleteToken(senderId: String, scope: String) {
        current = newToken()
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners += listener
    }

    /** A new token for this installation; the listeners hear of it. */
    fun renew(): String = newToken().also { token ->
        current = token
        listeners.forEach { it.onNewToken(token) }
    }

    private fun newToken(): String = "fcm:$id:" + UUID.randomUUID().toString().replace("-", "")
}

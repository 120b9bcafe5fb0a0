/*
 * Turns the callback-based Firebase token task into a suspend call. The call resumes once, with
 * either the token as a success or a Unit failure.
 */
package app.devices.repository

import com.google.firebase.messaging.FirebaseMessaging
import result.Result
import result.ResultFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

public class FirebaseTokenSource {
   public final suspend fun requestToken(): Result<Unit, String> {
      // The coroutine stays suspended until the completion listener fires; this code applies no
      // timeout.
      return suspendCoroutine { continuation ->
         this.getMessaging().token.addOnCompleteListener { task ->
            val tokenResult: Result<Unit, String> = when (task.isSuccessful) {
               true -> {
                  val token: String? = task.result
                  // A successful task with a null result still counts as a failure.
                  token?.let { ResultFactory.success(it) } ?: ResultFactory.failure(Unit)
               }
               false -> ResultFactory.failure(Unit)
            }

            continuation.resume(tokenResult)
         }
      }
   }

   private final fun getMessaging(): FirebaseMessaging {
      val instance: FirebaseMessaging = FirebaseMessaging.getInstance()
      return instance
   }
}

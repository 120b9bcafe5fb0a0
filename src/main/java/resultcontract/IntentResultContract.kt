/*
 * Hands a caller-built Intent to the Activity Result API unchanged and wraps the returned code and
 * data as an ActivityResult.
 */
package resultcontract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class IntentResultContract : ActivityResultContract<Intent, ActivityResult>() {
  override fun createIntent(
    context: Context,
    intent: Intent,
  ): Intent {
    return intent
  }
  override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

  companion object
}

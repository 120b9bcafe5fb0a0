/*
 * Launches the caller's Intent unchanged and wraps the returned result code and optional data
 * Intent in an ActivityResult; the Context goes unused.
 */
package app.contract2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class StartActivityContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, intent: Intent): Intent = intent

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)

    companion object
}

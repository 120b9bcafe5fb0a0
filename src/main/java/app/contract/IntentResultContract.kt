/*
 * Lets a caller launch any prebuilt Intent for a result and receive the raw result code and data.
 */
package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class IntentResultContract : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, intent: Intent): Intent {
        return intent
    }

    /**
     * Wraps the code and the possibly null data exactly as received.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object
}

/*
 * Builds the Android View that shows a given in-app message inside an Activity.
 */
package app.inappmessage.display

import android.app.Activity
import android.view.View
import inappmessagemodel.InAppMessage

interface InAppMessageViewFactory {

    fun createMessageView(
        activity: Activity,
        inAppMessage: InAppMessage
    ): View
}

/*
 * Builds the enter and exit Animation for a given in-app message's view.
 */
package app.inappmessage.display

import android.view.animation.Animation
import inappmessagemodel.InAppMessage

interface InAppMessageAnimationProvider {

    fun createEnterAnimation(inAppMessage: InAppMessage): Animation

    fun createExitAnimation(inAppMessage: InAppMessage): Animation
}

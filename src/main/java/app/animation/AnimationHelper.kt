package app.animation

import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation

/**
 * Accelerate animation interpolator
 */
private val accelerateInterpolator: Interpolator = AccelerateInterpolator()

/**
 * Decelerate animation interpolator
 */
private val decelerateInterpolator: Interpolator = DecelerateInterpolator()

/**
 * Creates animation with animation interpolator.
 *
 * @param fromY      starting Y coordinate
 * @param toY        final Y coordinate
 * @param duration   animation duration
 * @param accelerate whether to accelerate instead of decelerate
 * @return configured animation
 */
fun createSlideAnimation(
        fromY: Float,
        toY: Float,
        duration: Long,
        accelerate: Boolean
): Animation {
    // Only vertical movement: X stays 0 relative to parent, Y is a fraction of the view's own
    // height, so 1F moves it one full height.
    val animation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0F,
            Animation.RELATIVE_TO_PARENT, 0F,
            Animation.RELATIVE_TO_SELF, fromY,
            Animation.RELATIVE_TO_SELF, toY)

    // Shared interpolator instances are reused across every animation this file creates.
    return applyInterpolator(animation, duration, accelerate)
}

/**
 * Mutates and returns the same animation, setting duration and picking accelerate or decelerate
 * easing.
 */
fun applyInterpolator(
        animation: Animation,
        duration: Long,
        accelerate: Boolean): Animation {
    animation.duration = duration
    if (accelerate) {
        animation.interpolator = accelerateInterpolator
    } else {
        animation.interpolator = decelerateInterpolator
    }
    return animation
}

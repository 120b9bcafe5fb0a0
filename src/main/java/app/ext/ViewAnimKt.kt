/*
 * Animation helpers for a View, each defaulting to 200 ms with an accelerating interpolator. Two
 * fade alpha without touching visibility, and two slide the view vertically by its measured height
 * with an ObjectAnimator, hiding it when the slide ends or showing it when the slide starts.
 */
package app.ext

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator

/**
 * Only alpha changes, so a view that is GONE or INVISIBLE stays hidden however it fades.
 */
fun View.fadeIn(duration: Long = 200) {
  animate().alpha(1F)
      .setDuration(duration)
      .setInterpolator(AccelerateInterpolator())
      .start()
}

fun View.fadeOut(duration: Long = 200) {
  animate().alpha(0F)
      .setDuration(duration)
      .setInterpolator(AccelerateInterpolator())
      .start()
}

fun View.slideUpAndHide(duration: Long = 200) {
  // The distance is the measured height, so before layout it is 0 and the view is hidden without
  // moving.
  ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0F, -measuredHeight.toFloat())
      .apply {
        interpolator = AccelerateInterpolator()
        this.duration = duration

        addListener(object : Animator.AnimatorListener {
          override fun onAnimationRepeat(animator: Animator) {}

          override fun onAnimationEnd(animator: Animator) {
            // Hiding only after the slide keeps the view seen while it moves; translationY is left
            // at minus the height, where slideDownAndShow starts.
            visibility = View.GONE
          }

          override fun onAnimationCancel(animator: Animator) {}

          override fun onAnimationStart(animator: Animator) {}

        })
      }.start()
}

fun View.slideDownAndShow(duration: Long = 200) {
  ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -measuredHeight.toFloat(), 0f)
      .apply {
        interpolator = AccelerateInterpolator()
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
          override fun onAnimationRepeat(animator: Animator) {}

          override fun onAnimationEnd(animator: Animator) {}

          override fun onAnimationCancel(animator: Animator) {}

          override fun onAnimationStart(animator: Animator) {
            // Shown at the start so the slide down from above is visible for its whole length.
            visibility = View.VISIBLE
          }

        })
      }.start()
}

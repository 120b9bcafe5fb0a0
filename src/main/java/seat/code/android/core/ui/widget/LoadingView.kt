/*
 * Draws three dots in a row and, while attached outside edit mode, animates them in a repeating
 * wave. Each dot grows to 1.3 times its size, holds, then shrinks. Animator update listeners write
 * per-dot scales into dotScales and invalidate the view, and onDraw reads those scales. Each
 * finished round starts a fresh set for as long as animatorSet is non-null.
 */
package seat.code.android.core.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import core.R
import extensions.initStyleable

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) : View(context, attrs, defStyleAttrs) {

    private companion object {
        private const val DOT_COUNT = 3
    }

    private var color: Int = 0xFFFFFF
    private val paint = Paint()

    /**
     * Radius at scale 1: a 6 dp diameter gives 3 dp.
     */
    private val dotRadius = toPx(6f) / 2f
    // Half the diameter of a dot at its largest scale (1.3)
    private val halfHeight = toPx(6f * 1.3f) / 2f
    /**
     * Center-to-center distance, so dot centers sit at 3.9, 19.9 and 35.9 dp.
     */
    private val dotSpacing: Float = toPx(16f)

    /**
     * Keyed by dot index 0 to 2. Written from animator callbacks and read in onDraw, where a
     * missing key counts as scale 1.
     */
    private val dotScales = mutableMapOf<Int, Float>()

    init {
        setupAttributes(attrs)
    }

    /**
     * A dot waits startDelay, grows for 200 ms, holds for the backward animator's own 200 ms
     * delay, then shrinks for 200 ms. A dot with no delay therefore finishes at 600 ms.
     */
    private fun createDotAnimator(dot: Int, startDelay: Long = 0L): Animator {
        val forwardAnimator = ValueAnimator.ofFloat(1f, 1.3f).apply {
            duration = 200L
            this.startDelay = startDelay
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                dotScales[dot] = animator.animatedValue as Float
                invalidate()
            }
        }

        val backwardAnimator = ValueAnimator.ofFloat(1.3f, 1f).apply {
            this.startDelay = 200L
            duration = 200L
            interpolator = AccelerateInterpolator()
            addUpdateListener { animator ->
                dotScales[dot] = animator.animatedValue as Float
                invalidate()
            }
        }

        return AnimatorSet().apply {
            playSequentially(forwardAnimator, backwardAnimator)
        }
    }

    private fun buildAnimatorSet(): AnimatorSet {
        return AnimatorSet().apply {
            // Delays of 0, 100 and 200 ms stagger the dots into a wave. The round ends when the
            // last dot finishes, at 800 ms.
            playTogether(
                createDotAnimator(0),
                createDotAnimator(1, 100L),
                createDotAnimator(2, 200L)
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Keeps looping until the view is detached and the set is cleared
                    animatorSet?.let {
                        // The null check is what ends the loop: once animatorSet is null, no new
                        // round is built.
                        animatorSet = buildAnimatorSet()
                        animatorSet?.start()
                    }
                }
            })
        }
    }

    private fun startAnimation() {
        // Resetting the scales first makes every dot draw at rest size until its own animator
        // begins.
        repeat(DOT_COUNT) { dotScales[it] = 1f }
        animatorSet = buildAnimatorSet()
        animatorSet?.start()
    }

    private fun setupPaint() {
        if (!isInEditMode) {
            this.paint.flags = Paint.ANTI_ALIAS_FLAG
        }
        this.paint.style = Paint.Style.FILL
        this.paint.color = color
    }

    private var animatorSet: AnimatorSet? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupPaint()

        if (!isInEditMode) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.cancel()
        animatorSet = null
    }

    override fun onDraw(canvas: Canvas) {
        // Starting at halfHeight keeps the first fully grown dot inside the left edge. Using the
        // same value as y centers the dots in the measured height.
        var currentX = halfHeight
        repeat(DOT_COUNT) { dot ->
            canvas.drawCircle(currentX, halfHeight, dotRadius * (dotScales[dot] ?: 1f), paint)
            currentX += dotSpacing
        }
    }

    private fun toPx(value: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        resources.displayMetrics
    )

    private fun setupAttributes(attrs: AttributeSet?) {
        context.initStyleable(attrs, R.styleable.LoadingView) { attributes ->
            color = resources.getColor(R.color.loading_dot_color)
            color = attributes.getColor(R.styleable.LoadingView_dotColor, color)
        }
    }

    /**
     * Width is 3 × 7.8 + 8.2 × 2 = 39.8 dp, from the left edge of the first grown dot to the right
     * edge of the last; height is 7.8 dp. The incoming measure specs are not consulted.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Room for every fully grown dot plus the gaps between them
        setMeasuredDimension(toPx(DOT_COUNT * (6f * 1.3f) + (16f - 6f * 1.3f) * 2).toInt(), toPx(6f * 1.3f).toInt())
    }
}

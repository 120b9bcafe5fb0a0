/*
 * Converts dp to pixels through display metrics (8 dp at density 2.0 gives 16 px), and loads
 * images with one placeholder for both loading and failure.
 */
package app.ext

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** [dp] in pixels at this context's screen density. */
fun Context.dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/** Loads the picture at [url] into this view, showing [placeholder] until it arrives or when it fails. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

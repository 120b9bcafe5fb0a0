package app.ext

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** [dp] in pixels at this context's screen density. */
fun Context.dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/** Loads the picture at [url] into this view, showing [placeholder] until it arrives or when it fails. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/** Loads the picture at [url] into this view, with no placeholder. */
fun ImageView.loadUrlImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Runs [block] unless the sheet is already expanded. */
inline fun <V : View> BottomSheetBehavior<V>.runIfNotExpanded(block: () -> Unit) {
    if (state != BottomSheetBehavior.STATE_EXPANDED) block()
}

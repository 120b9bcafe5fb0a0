/*
 * Tints an image view with one color resource: the id is resolved against the view's context and
 * applied as a single-color tint list.
 */
package app.tariff

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

object ImageTinter {
    fun tint(imageView: ImageView, @ColorRes color: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(imageView.context, color)))
    }
}

/*
 * Creates a bitmap the size of the drawable, sets the drawable's bounds to that size, and draws it
 * through a canvas on that bitmap. The result has no link to the drawable afterwards.
 */
package car.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Draws a drawable resource into a bitmap of its intrinsic size, for map marker icons.
 */
object MarkerBitmap {
    fun create(context: Context, @DrawableRes drawableResource: Int): Bitmap {
        // requireNotNull throws IllegalArgumentException with this message when the resource gives
        // no drawable.
        val drawable = requireNotNull(ContextCompat.getDrawable(context, drawableResource)) {
            "Marker drawable $drawableResource not found"
        }
        // Drawables without a size report -1, and createBitmap rejects sizes below 1; for example
        // -1 becomes 1, giving a 1 by 1 bitmap.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A drawable paints within its bounds, so without this it would draw nothing on the
        // bitmap.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}

/*
 * Renders a view offscreen into a bitmap: it measures the view unconstrained so it takes its
 * natural size, lays it out at the origin, then draws it onto a transparent bitmap of that size.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

fun View.toBitmap(bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    measure(widthSpec, heightSpec)
    val w = measuredWidth
    val h = measuredHeight
    layout(0, 0, w, h)

    val bitmap = Bitmap.createBitmap(w, h, bitmapConfig)
    bitmap.eraseColor(Color.TRANSPARENT)

    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}

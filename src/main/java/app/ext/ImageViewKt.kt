/*
 * Glide loaders for an ImageView; Glide.with(this) ties each request to the view's lifecycle, and
 * the file loader decodes within a size-by-size square.
 */
package app.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

/** Loads the picture at [url] into this view; the view is left empty when it cannot be loaded. */
fun ImageView.loadUrlImage(url: String) {
    Glide.with(this).load(url).into(this)
}

/** Loads the picture in [file], decoded at most [size] pixels on each side. */
fun ImageView.loadFile(file: File, size: Int) {
    Glide.with(this).load(file).override(size).into(this)
}

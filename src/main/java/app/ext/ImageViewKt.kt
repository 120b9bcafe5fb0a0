package app.ext

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the picture at [url] into this view; the view is left empty when it cannot be loaded. */
fun ImageView.loadUrlImage(url: String) {
    Glide.with(this).load(url).into(this)
}

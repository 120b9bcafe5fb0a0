/*
 * Wraps obtainStyledAttributes so callers read attributes inside a lambda and never handle
 * recycling themselves.
 */
package extensions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

/** Reads the styleable attributes of [attrs] in [block], then recycles them. */
fun Context.initStyleable(attrs: AttributeSet?, styleable: IntArray, block: (TypedArray) -> Unit) {
    val attributes = obtainStyledAttributes(attrs, styleable)
    try {
        block(attributes)
    } finally {
        // Runs even if block throws, so the TypedArray is always recycled; block must not keep it.
        attributes.recycle()
    }
}

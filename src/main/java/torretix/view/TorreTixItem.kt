/*
 * Shows one photo slot in the damage report list. It stays a placeholder until bindFile stores a
 * file, swaps the text and icon for the image, and shows a remove button. getScaledImage
 * compresses the stored file on request and returns null when nothing is bound or compression
 * fails.
 */
package torretix.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.loadFile
import app.imagecapture.ImageCompressor
import app.imagecapture.ScaleMode
import torretix.view.binding.TorreTixItemBinding
import app.ui.extensions.hide
import app.ui.extensions.show
import torretix.R
import java.io.File

class TorreTixItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Null until bindFile runs; while it is null, getScaledImage returns null.
     */
    private var file: File? = null

    /**
     * Inflated at construction and attached to this layout, so its views become this item's
     * children.
     */
    private val binding =
        TorreTixItemBinding.inflate(LayoutInflater.from(context), this, true)

    suspend fun getScaledImage(): File? {
        val file = file ?: return null
        val context = context ?: return null
        // The compressed copy is named after the source file plus ScaleMode.SCALED, so it has a
        // different name from the source file.
        val filename = file.name + ScaleMode.SCALED
        // getOrNull turns a compression failure into null, which compressDamageImages then drops.
        return ImageCompressor.compressImage(context, file, filename).getOrNull()
    }

    fun bindFile(file: File, onRemove: () -> Unit) {
        this.file = file
        val imageSize = resources.getDimension(R.dimen.damage_report_image_size)

        binding.itemRemove.show()
        // Ignores clicks that come within a second of the previous one
        var lastClickTime: Long = 0
        // Each bindFile call installs a new listener with a fresh one-second window.
        binding.itemRemove.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                onRemove()
            }
        }

        binding.documentItemText.hide()
        binding.documentItemIcon.hide()
        binding.documentItemImage.show()
        // The pixel dimension is truncated by toInt; for example 96.7 becomes 96.
        binding.documentItemImage.loadFile(file, imageSize.toInt())
    }

    private companion object
}

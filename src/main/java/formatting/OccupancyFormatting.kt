package formatting

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * An occupancy label such as "#3 / 10": the "#" marks the count, which is shown without the mark
 * and in [color]; the rest keeps the view's colour.
 */
fun String.formatAsOccupancy(resources: Resources, @ColorRes color: Int): CharSequence {
    // Only the first '#' counts; with none, the string is returned as is.
    val mark = indexOf('#')
    if (mark < 0) return this
    val text = SpannableStringBuilder(removeRange(mark, mark + 1))
    // Scans from the mark to the first non-digit: for "#3 / 10", text is "3 / 10", mark is 0, and
    // the space at 1 gives end 1, so only "3" is coloured.
    val end = (mark until text.length).firstOrNull { !text[it].isDigit() } ?: text.length
    // No digit after the mark makes end equal mark: no span is set, but the '#' is still gone.
    if (end > mark) {
        text.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, color, null)),
            mark,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return text
}

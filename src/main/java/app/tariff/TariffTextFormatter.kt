/*
 * Parses HTML markup into styled text and can recolor its bold parts. formatHighlighted starts
 * from format's output and adds color spans over it.
 */
package app.tariff

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

/**
 * Turns the HTML markup of tariff and dialog texts into styled text.
 */
object TariffTextFormatter {
    /**
     * Legacy mode separates block elements with line breaks, which can leave whitespace at the
     * end; trimEnd drops it.
     */
    fun format(text: String, resources: Resources): CharSequence =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).trimEnd()

    /** As [format], with the bold parts also drawn in [highlightColor]. */
    fun formatHighlighted(text: String, resources: Resources, @ColorRes highlightColor: Int): CharSequence {
        // Makes a mutable copy because color spans are added to it below.
        val formatted = SpannableStringBuilder(format(text, resources))
        // 0 is never a valid resource id, so it means no highlight and the plain formatted text
        // comes back unchanged.
        if (highlightColor == 0) return formatted
        val color = ResourcesCompat.getColor(resources, highlightColor, null)
        // Only StyleSpans of plain BOLD match, so BOLD_ITALIC text keeps its color.
        formatted.getSpans(0, formatted.length, StyleSpan::class.java)
            .filter { it.style == Typeface.BOLD }
            .forEach {
                // Each color span covers exactly its bold span's range; for "a <b>bc</b>" that is
                // 2 to 4.
                formatted.setSpan(ForegroundColorSpan(color), formatted.getSpanStart(it), formatted.getSpanEnd(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        return formatted
    }
}

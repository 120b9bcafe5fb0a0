/*
 * Helpers that style a SpannableString in place and return that same instance, so bold and
 * underline calls can be chained over the same or different ranges.
 */
package app.ext

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

// Applies the span to the inclusive range [startIndex, endIndex]; an invalid range leaves the string untouched.
private fun SpannableString.applySpan(span: Any,
                              startIndex: Int,
                              endIndex: Int): SpannableString {
  // endIndex is inclusive, so setSpan gets endIndex + 1 as its exclusive end: for "Hello" with 1
  // and 3 the span covers "ell".
  if (startIndex >= 0 && endIndex < length && endIndex >= startIndex) {
    setSpan(span, startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
  return this
}

/**
 * Defaults cover the whole string; on an empty string lastIndex is -1, so the range check rejects
 * it and nothing is applied.
 */
fun SpannableString.bold(startIndex: Int = 0, endIndex: Int = lastIndex): SpannableString {
  return applySpan(StyleSpan(Typeface.BOLD), startIndex, endIndex)
}

fun SpannableString.underline(startIndex: Int = 0, endIndex: Int = lastIndex): SpannableString {
  return applySpan(UnderlineSpan(), startIndex, endIndex)
}

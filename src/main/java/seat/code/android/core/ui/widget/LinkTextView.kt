package seat.code.android.core.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import core.R

/**
 * Shows its XML text with the part between "<a>" and "</a>" as an underlined, clickable link.
 */
class LinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    private companion object {
        private const val LINK_START_TAG = "<a>"
        private const val LINK_END_TAG = "</a>"
    }

    /** Callback executed when user clicks in link span (<a></a>) */
    private var listener: ((view: View) -> Unit)? = null

    init {
        // Without LinkMovementMethod, clicks on a ClickableSpan are not dispatched.
        movementMethod = LinkMovementMethod.getInstance()
        setText(buildLinkText(), TextView.BufferType.SPANNABLE)
    }

    /** Method returns String without anchor tags */
    private fun String.stripAnchorTags(): String =
        replace(LINK_START_TAG, "").replace(LINK_END_TAG, "")

    /** Method applies link spans. [completeStr] should contain link spans (e.g. READ MORE<a>PRIVACY POLICY</a>) */
    private fun applyLinkSpans(completeStr: String, vararg spans: CharacterStyle): SpannableString {
        // The tag is searched in a lowercased copy, so "<A>" matches too, but stripAnchorTags only
        // removes the exact lowercase tags; an uppercase tag stays in the text. Lowercasing never
        // changes the length here, so the index still fits the original string.
        val start = completeStr.lowercase().indexOf(LINK_START_TAG)
        // The end index moves back by the length of "<a>" because that tag is removed before it.
        // For "READ MORE<a>POLICY</a>", "</a>" sits at 18, so the span ends at 15, which is the
        // length of "READ MOREPOLICY".
        val end = completeStr.lowercase().lastIndexOf(LINK_END_TAG) - LINK_START_TAG.length
        // The span indices assume a single "<a>...</a>" pair. With no tags, start is -1 and end is
        // -4, and setSpan rejects such indices, so no span is applied then.
        return SpannableString(completeStr.stripAnchorTags())
            .apply {
                if (start >= 0 && end >= start) spans.forEach { span ->
                    setSpan(
                        span,
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
    }

    private fun buildLinkText(): SpannableString {
        // This reads the text set from XML during construction. Text set later through setText
        // gets no link span.
        return text?.toString()?.let { completeStr ->
            applyLinkSpans(
                completeStr,
                LinkSpan(
                    textColor = resolveColor(context, R.color.link_text_color),
                    onClickListener = { view -> listener?.invoke(view) }
                )
            )
        } ?: SpannableString("")
    }

    private fun resolveColor(context: Context, @ColorRes colorResourceId: Int): Int {
        return ResourcesCompat.getColor(context.resources, colorResourceId, null)
    }

    /** Sets the callback executed when user clicks in link span (<a></a>) */
    fun setOnLinkClickListener(listener: (view: View) -> Unit) {
        this.listener = listener
    }

}

private class LinkSpan(
    @ColorInt private val textColor: Int,
    private val onClickListener: (view: View) -> Unit,
) : ClickableSpan() {
    /**
     * The link colour comes only from textColor, and the background is cleared so no highlight
     * shows.
     */
    override fun updateDrawState(drawState: TextPaint) {
        drawState.run {
            color = textColor
            bgColor = Color.TRANSPARENT
            isUnderlineText = true
        }
    }

    override fun onClick(view: View) {
        onClickListener(view)
    }
}

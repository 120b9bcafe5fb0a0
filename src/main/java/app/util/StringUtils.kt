package app.util

/**
 * String checks used by the session code.
 */
object StringUtils {

    /**
     * True for null, empty, or whitespace-only text.
     */
    fun isBlank(value: CharSequence?): Boolean = value.isNullOrBlank()

    /** True for null or empty text. */
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()
}

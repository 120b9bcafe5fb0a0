/*
 * Two error cases: unknown with an empty message, or a system error carrying text.
 */
package app.error

sealed class AppError(msg: String = "") {
    object UnknownError : AppError()
    data class SystemError(val msg: String) : AppError(msg)
}

/*
 * Base throwable that carries a string code; the message defaults to empty.
 */
package app.error2

open class ApiException2(val code: String, message: String = "") : Throwable(message)

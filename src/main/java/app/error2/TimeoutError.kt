/*
 * ApiException2 subtype for timeout errors; it adds nothing beyond code and message.
 */
package app.error2

class TimeoutError(code: String, message: String) : ApiException2(code, message)

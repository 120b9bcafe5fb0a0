/*
 * ApiException2 subtype for server errors; it adds nothing beyond code and message.
 */
package app.error2

class ServerError(code: String, message: String) : ApiException2(code, message)

/*
 * ApiException2 subtype for network errors; it adds nothing beyond code and message.
 */
package app.error2

class NetworkError(code: String, message: String) : ApiException2(code, message)

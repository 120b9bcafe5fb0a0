/*
 * ApiException2 subtype for client errors; it adds nothing beyond code and message.
 */
package app.error2

class ClientError(code: String, message: String) : ApiException2(code, message)

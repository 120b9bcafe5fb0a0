/*
 * ApiException2 subtype for validation errors; it adds nothing beyond code and message.
 */
package app.error2

class ValidationError(code: String, message: String) : ApiException2(code, message)

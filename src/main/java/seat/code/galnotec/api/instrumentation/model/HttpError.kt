/*
 * Holds an HTTP error as a code string and a title.
 */
package seat.code.galnotec.api.instrumentation.model

data class HttpError (
    val code:String,
    val title:String,
)

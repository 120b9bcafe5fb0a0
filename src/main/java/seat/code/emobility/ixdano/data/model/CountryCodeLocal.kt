/*
 * Pairs a phone code with a name; only name can be reassigned after construction.
 */
package seat.code.emobility.ixdano.data.model

data class CountryCodeLocal(
    val phoneCode: String,
    var name: String
)

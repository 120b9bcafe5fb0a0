/*
 * Holds a stored pass record made of an id and a name.
 */
package seat.code.galnotec.storage.model

data class PassStorage(
    val id: String,
    val name: String
)

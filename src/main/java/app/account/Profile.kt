/*
 * Immutable user profile; areMissingDocuments compares its two document lists, and both lists are
 * empty by default.
 */
package app.account

data class Profile(
    val name: String,
    val surname: String,
    val birthDate: String,
    val streetName: String,
    val floor: String,
    val postalCode: String,
    val city: String,
    val status: VerificationStatus,
    val cardStatus: CardStatus,
    val documents: List<String> = emptyList(),
    val expectedDocumentsConfiguration: List<String> = emptyList(),
)

/*
 * A profile holds its documents, and the list is empty by default.
 */
package profile.verification

data class Profile(
    val documents: List<ProfileDocument> = emptyList()
)

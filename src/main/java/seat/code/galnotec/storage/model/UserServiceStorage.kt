package seat.code.galnotec.storage.model

/**
 * Stored user service, kept in the session preferences as JSON.
 */
data class UserServiceStorage(
    val id: String,
    val name: String,
    val isDefault: Boolean,
    val timingType: TimingTypeStorage,
    val modality: ServiceModalityStorage,
    val beldeLinSelectionTypes: List<BeldeLinSelectionTypesStorage>
)

/**
 * The first service flagged as default, or the first of the list when none is; null for an empty
 * list.
 */
fun List<UserServiceStorage>.getDefaultOrFirst(): UserServiceStorage? = firstOrNull { it.isDefault } ?: firstOrNull()

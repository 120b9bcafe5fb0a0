package app.account

// Falls back to a fixed entry of the list when no service is marked as default.
fun List<UserService>.findDefaultService(): UserService {
    // The first service flagged as default wins if several are flagged.
    val default = this.firstOrNull { it.isDefault }
    // Without a default, the last service is used; an empty list throws NoSuchElementException.
    return default ?: this.last()
}

package contact

// True only when both id and email are present and non-empty.
fun Profile.isBlank(): Boolean {
    return !id.isNullOrEmpty() && !email.isNullOrEmpty()
}

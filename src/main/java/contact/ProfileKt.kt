package contact

// True when id or email is missing or empty.
fun Profile.isBlank(): Boolean {
    return id.isNullOrEmpty() || email.isNullOrEmpty()
}

package app.account

enum class CardStatus {
    /**
     * Card authorization states that Profile.cardStatus holds, plus an UNKNOWN value.
     */
    PENDING_AUTHORIZATION,
    AUTHORIZED,
    UNKNOWN
}

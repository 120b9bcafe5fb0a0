package cards

/**
 * Interface for tracking user interactions with cards.
 *
 * Provides methods to track different types of card interactions:
 * clicks, dismissals, views and visual reads.
 */
interface CardActionTracker<T> {
    /**
     * Each method takes only the card id; what is recorded per call depends on the implementation.
     */
    fun markCardAsClicked(cardId: String)
    fun markCardAsDismissed(cardId: String)
    fun markCardAsViewed(cardId: String)
    fun markCardAsVisuallyRead(cardId: String)
}

/*
 * Declares callbacks for a shown card and its action; by default both do nothing, and actions
 * report unhandled.
 */
package card.action

import android.content.Context
import app.feed.launch.FeedLauncher
import com.appboy.models.cards.Card

interface CardActionHandler {
    fun onCardShown(context: Context, card: Card) {
    }

    fun handleCardAction(
        context: Context,
        card: Card,
        cardAction: FeedLauncher?
    ): Boolean {
        return false
    }
}

/*
 * Opens the card composer, seeded with a card number taken from the launching intent's data URI.
 */
package seat.code.galnotec.card.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.quamenix.CardComposerFragment

class CardActivity : BaseActivity() {

  /**
   * Yields null when there is no data URI, no cardNumber parameter, or only a blank value.
   */
  private fun cardNumber(): String? =
    intent.data?.getQueryParameter("cardNumber")
      ?.takeIf { it.isNotBlank() }

  override fun createFragment(): Fragment = CardComposerFragment.newInstance(cardNumber())
}

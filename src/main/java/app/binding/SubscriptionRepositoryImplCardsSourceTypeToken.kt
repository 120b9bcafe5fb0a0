/*
 * Captures CardsSource in its superclass so Kodein can read it.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.CardsSource

class SubscriptionRepositoryImplCardsSourceTypeToken : TypeReference<CardsSource>()

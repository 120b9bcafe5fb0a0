/*
 * Captures SubscriptionRepository as a runtime type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.SubscriptionRepository

class SubscriptionRepositoryTypeToken : TypeReference<SubscriptionRepository>()

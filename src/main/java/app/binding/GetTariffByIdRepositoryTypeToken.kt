/*
 * Captures MobilityOptionsRepository as a runtime type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.MobilityOptionsRepository

class GetTariffByIdRepositoryTypeToken : TypeReference<MobilityOptionsRepository>()

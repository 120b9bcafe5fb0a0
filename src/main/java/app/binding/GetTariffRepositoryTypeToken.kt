/*
 * Records MobilityOptionsRepository in its superclass for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.MobilityOptionsRepository

class GetTariffRepositoryTypeToken : TypeReference<MobilityOptionsRepository>()

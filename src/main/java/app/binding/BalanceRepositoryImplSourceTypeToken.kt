/*
 * Subclassing TypeReference keeps GiracoinsSource as a runtime type despite generic erasure.
 */
package app.binding

import org.kodein.type.TypeReference
import app.galnotec.data.GiracoinsSource

class BalanceRepositoryImplSourceTypeToken : TypeReference<GiracoinsSource>()

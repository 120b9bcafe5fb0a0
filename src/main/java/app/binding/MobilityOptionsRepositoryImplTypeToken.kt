/*
 * Records MobilityOptionsRepositoryImpl as a runtime type despite generic erasure.
 */
package app.binding

import org.kodein.type.TypeReference
import app.repository.MobilityOptionsRepositoryImpl

class MobilityOptionsRepositoryImplTypeToken : TypeReference<MobilityOptionsRepositoryImpl>()

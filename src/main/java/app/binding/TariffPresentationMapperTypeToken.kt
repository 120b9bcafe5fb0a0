/*
 * Records TariffPresentationMapper through TypeReference so it survives erasure.
 */
package app.binding

import org.kodein.type.TypeReference
import passes.TariffPresentationMapper

class TariffPresentationMapperTypeToken : TypeReference<TariffPresentationMapper>()

/*
 * Records VoucherPresentationMapper as a runtime type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import mapper.VoucherPresentationMapper

class VoucherPresentationMapperTypeToken : TypeReference<VoucherPresentationMapper>()

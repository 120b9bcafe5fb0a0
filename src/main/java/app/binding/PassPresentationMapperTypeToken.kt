/*
 * Records PassPresentationMapper via TypeReference subclassing for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import passes.PassPresentationMapper

class PassPresentationMapperTypeToken : TypeReference<PassPresentationMapper>()

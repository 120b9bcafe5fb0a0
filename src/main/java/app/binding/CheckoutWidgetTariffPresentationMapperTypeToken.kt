/*
 * Records TariffPresentationMapper as a reified type via TypeReference subclassing.
 */
package app.binding

import org.kodein.type.TypeReference
import passes.TariffPresentationMapper

class CheckoutWidgetTariffPresentationMapperTypeToken : TypeReference<TariffPresentationMapper>()

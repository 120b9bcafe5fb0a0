package app.binding

import cn.n_2
import mapper.TariffPresentationMapper

/**
 * TariffPresentationMapper token, used as the ninth widget presenter argument.
 */
class CheckoutWidgetTariffPresentationMapperTypeToken : n_2<TariffPresentationMapper>()

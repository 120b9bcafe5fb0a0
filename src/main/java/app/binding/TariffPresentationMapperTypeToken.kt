package app.binding

import cn.n_2
import mapper.TariffPresentationMapper

/**
 * Token for TariffPresentationMapper, separate from the checkout widget's token for it.
 */
class TariffPresentationMapperTypeToken : n_2<TariffPresentationMapper>()

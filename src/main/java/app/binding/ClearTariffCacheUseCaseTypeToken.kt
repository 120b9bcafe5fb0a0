package app.binding

import cn.n_2
import usecase.ClearTariffCacheUseCase

/**
 * Token for ClearTariffCacheUseCase; no provider binding for it appears here.
 */
class ClearTariffCacheUseCaseTypeToken : n_2<ClearTariffCacheUseCase>()

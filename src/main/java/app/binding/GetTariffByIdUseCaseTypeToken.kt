package app.binding

import cn.n_2
import usecase.GetTariffByIdUseCase

/**
 * Token for GetTariffByIdUseCase, separate from the checkout widget's token for it.
 */
class GetTariffByIdUseCaseTypeToken : n_2<GetTariffByIdUseCase>()

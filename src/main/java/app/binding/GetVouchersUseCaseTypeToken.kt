package app.binding

import cn.n_2
import usecase.GetVouchersUseCase

/**
 * Token for GetVouchersUseCase; no provider binding for it appears here.
 */
class GetVouchersUseCaseTypeToken : n_2<GetVouchersUseCase>()

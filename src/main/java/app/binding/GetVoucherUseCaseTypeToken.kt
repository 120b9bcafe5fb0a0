package app.binding

import cn.n_2
import usecase.GetVoucherUseCase

/**
 * Token for GetVoucherUseCase, separate from the checkout widget's token for it.
 */
class GetVoucherUseCaseTypeToken : n_2<GetVoucherUseCase>()

package app.binding

import cn.n_2
import usecase.GetVoucherUseCase

/**
 * GetVoucherUseCase token, used as the fifth widget presenter argument.
 */
class CheckoutWidgetGetVoucherUseCaseTypeToken : n_2<GetVoucherUseCase>()

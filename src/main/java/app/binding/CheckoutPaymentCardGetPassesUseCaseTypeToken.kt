package app.binding

import cn.n_2
import usecase.GetPassesUseCase

/**
 * GetPassesUseCase token that only the payment card presenter binding reads.
 */
class CheckoutPaymentCardGetPassesUseCaseTypeToken : n_2<GetPassesUseCase>()

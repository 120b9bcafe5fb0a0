package app.binding

import cn.n_2
import usecase.SaveVoucherUseCase

/**
 * Token for SaveVoucherUseCase; no provider binding for it appears here.
 */
class SaveVoucherUseCaseTypeToken : n_2<SaveVoucherUseCase>()

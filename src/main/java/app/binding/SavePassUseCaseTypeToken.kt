package app.binding

import cn.n_2
import usecase.SavePassUseCase

/**
 * Token for SavePassUseCase, the type that SavePassUseCaseProviderBinding returns.
 */
class SavePassUseCaseTypeToken : n_2<SavePassUseCase>()

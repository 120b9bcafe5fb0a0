package app.binding

import cn.n_2
import usecase.ClearCacheUseCase

/**
 * Token for ClearCacheUseCase, the type that ClearCacheUseCaseProviderBinding returns.
 */
class ClearCacheUseCaseTypeToken : n_2<ClearCacheUseCase>()

/*
 * Clears the cache held by VoucherRepository when invoked, with no arguments and no result.
 */
package usecase

import app.repository.VoucherRepository

class ClearTariffCacheUseCase(private val repository: VoucherRepository) {
    operator fun invoke() {
        repository.clearCache()
    }
}

/*
 * Implements PassRepository over two sources. Purchased passes are read from a PassesSource, while
 * the active selected pass is saved to and read from a PassStore. Nothing is copied between the
 * two sources.
 */
package app.repository

import app.galnotec.data.PassStore
import app.galnotec.data.PassesSource
import app.payment.FifthOptionBase
import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import app.payment.SelectedPass
import result.Result
class PassRepositoryImpl(
    private val remoteDataSource: PassesSource,
    private val localDataSource: PassStore
) : PassRepository {

    /**
     * Delegates to the store's clearSession, so only the local side is cleared and remote
     * purchased passes are untouched.
     */
    override fun clearCache() = localDataSource.clearSession()

    override fun getActivePass(): Result<FifthOptionBase, SelectedPass> {
        return localDataSource.getPass()
    }

    override fun getPasses(): Result<FourthOptionBase, List<PurchasedPass>> {
        return remoteDataSource.getUserPasses()
    }
    override fun getPassById(id: String): Result<FourthOptionBase, PurchasedPass> {
        return remoteDataSource.getPassById(id)
    }

    override fun savePass(pass: SelectedPass) {
        localDataSource.setPass(pass)
    }
}

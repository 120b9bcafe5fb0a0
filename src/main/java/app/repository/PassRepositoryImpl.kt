package app.repository

import app.galnotec.data.PassStore
import app.galnotec.data.PassesSource
import app.payment.ActivePassError
import app.payment.PassesError
import app.payment.PurchasedPass
import app.payment.SelectedPass
import result.Result
class PassRepositoryImpl(
    private val remoteDataSource: PassesSource,
    private val localDataSource: PassStore
) : PassRepository {

    /**
     * Clears only the local session, so remote passes stay unaffected.
     */
    override fun clearCache() = localDataSource.clearSession()

    /**
     * Reads the locally saved pass, so it reflects the last savePass call.
     */
    override fun getActivePass(): Result<ActivePassError, SelectedPass> {
        return localDataSource.getPass()
    }

    /**
     * Each call goes to the remote source, because nothing here caches the result.
     */
    override fun getPasses(): Result<PassesError, List<PurchasedPass>> {
        return remoteDataSource.getUserPasses()
    }
    override fun getPassById(id: String): Result<PassesError, PurchasedPass> {
        return remoteDataSource.getPassById(id)
    }

    /**
     * Writes only to the local store, so the remote side is never told about the selection.
     */
    override fun savePass(pass: SelectedPass) {
        localDataSource.setPass(pass)
    }
}

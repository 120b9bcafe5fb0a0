/*
 * Checks that choosing the empty row after a voucher clears the voucher the session keeps. The
 * backend starts once for the class and stops after it. The test signs the user in, stocks the
 * wallet, opens it, and then chooses rows on the list that Wallet.voucherRows has laid out.
 */
package seat.code.galnotec.checkout

import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.checkout.Wallet.choose
import seat.code.galnotec.checkout.Wallet.voucherRows
import seat.code.galnotec.profile.Profiles

/** Choosing "no voucher" clears the voucher kept in the session. */
@RunWith(AppTestRunner::class)
class VoucherClearTest {

    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun noVoucherClearsTheChosenOne() {
        Profiles.signedIn(backend, "wallet@example.com")
        Wallet.stock(backend, "wallet@example.com")
        // There are three rows: the empty choice at position 0, then the two stocked vouchers.
        // Position 2 is therefore SPRING10, the second voucher that Wallet.stock adds.
        val vouchers = Wallet.openWallet().voucherRows(3)
        vouchers.choose(2)
        assertEquals("SPRING10", Wallet.selectedVoucherCode())

        vouchers.choose(0)

        assertNull(Wallet.selectedVoucherCode())
    }
}

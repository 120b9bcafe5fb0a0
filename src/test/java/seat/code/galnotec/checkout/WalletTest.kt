/*
 * Checks that the wallet shows the stocked active card, the credit balance with its expiry and the
 * vouchers, and that tapping a voucher makes the session keep it. Data is stocked before the
 * screen opens, and each text is read once filled.
 */
package seat.code.galnotec.checkout

import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.checkout.Wallet.choose
import seat.code.galnotec.checkout.Wallet.shownText
import seat.code.galnotec.checkout.Wallet.voucherRows
import seat.code.galnotec.profile.Profiles

/** The 'checkout' route shows the active card, the credits and the vouchers; a chosen voucher is kept. */
@RunWith(AppTestRunner::class)
class WalletTest {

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
    fun walletShowsCardCreditsAndVouchersAndKeepsTheChosenVoucher() {
        Profiles.signedIn(backend, "wallet@example.com")
        Wallet.stock(backend, "wallet@example.com")

        val wallet = Wallet.openWallet()

        // 4242 is the last digits of card-1, the only active card stocked.
        assertEquals("•••• 4242", wallet.shownText(R.id.card_number_text))
        assertEquals("Expires 04/29", wallet.shownText(R.id.card_expiration_text))
        assertEquals("12.50 credits", wallet.shownText(R.id.giracoins_balance_text))
        // Comes from the balance expiry given in stock, shown as day, month and two-digit year.
        assertEquals("Expires on 31/12/27", wallet.shownText(R.id.giracoins_expiration))
        val vouchers = wallet.voucherRows(3)
        // Nothing is kept until a row is tapped.
        assertEquals(null, Wallet.selectedVoucherCode())

        // Position 1 is the first stocked voucher, right after the empty row.
        vouchers.choose(1)

        assertEquals("WELCOME5", Wallet.selectedVoucherCode())
    }
}

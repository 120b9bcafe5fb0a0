/*
 * Checks the wallet of a signed-in user with nothing stocked. The card area under bottom_container
 * shows its retry row with the card details gone, the credits read zero, and the vouchers list
 * holds only the empty choice. The backend starts once for the class.
 */
package seat.code.galnotec.checkout

import android.view.View
import android.widget.FrameLayout
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.checkout.Wallet.shownText
import seat.code.galnotec.checkout.Wallet.voucherRows
import seat.code.galnotec.profile.Profiles

/** Empty wallet: without an active card the card section shows its retry row; no credits, no vouchers. */
@RunWith(AppTestRunner::class)
class WalletNoCardTest {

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
    fun withoutAnActiveCardTheCardSectionShowsItsError() {
        Profiles.signedIn(backend, "newcomer@example.com")

        val wallet = Wallet.openWallet()

        val card = wallet.findViewById<FrameLayout>(R.id.bottom_container)
        // The wait is on the retry row becoming visible. Only after that are the card content,
        // credits and vouchers read.
        awaitMain { card.findViewById<View>(R.id.error_retry_container)?.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, card.findViewById<View>(R.id.card_content_group).visibility)
        assertEquals("0.00 credits", wallet.shownText(R.id.giracoins_balance_text))
        // One row means only the "no voucher" choice. voucherRows keeps waiting if another count
        // stays.
        wallet.voucherRows(1)
    }
}

/*
 * Drives the checkout wallet screen in Robolectric tests. It seeds a user's cards, credits and
 * vouchers in the backend, opens the screen by deep link, waits on its views, and reads the
 * voucher or pass that the checkout session storage keeps. Every lookup runs inside awaitMain,
 * which waits until its block gives a non-null value. The list helpers call relayout before
 * reading rows, because rows exist as children only after a layout pass. Tests call stock before
 * openWallet so the screen's first load sees the data, and they call voucherRows before choose.
 */
package seat.code.galnotec.checkout

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di.checkoutDi
import app.preferences2.SessionStorage
import backend.BackendServer
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.open

/** The wallet screen on its 'checkout' route, and what it shows. */
object Wallet {

    /**
     * Gives [email]'s wallet in the backend stand-in an active Visa card ending 4242 (and an
     * inactive one), 12.50 credits and two vouchers, WELCOME5 and SPRING10.
     */
    fun stock(backend: BackendServer, email: String) = with(backend.wallets) {
        // Only card-1 is active. Its expiry is what WalletTest sees as "Expires 04/29", and the
        // inactive card-2 is not the one shown.
        addCard(email, "card-1", "1", "4242", "2029-04-30T12:00:00Z", active = true)
        addCard(email, "card-2", "2", "5100", "2027-01-31T12:00:00Z", active = false)
        setBalance(email, 12.5, "2027-12-31T12:00:00Z")
        // Vouchers follow the empty row in the order added here: WELCOME5 at position 1 and
        // SPRING10 at position 2, as the voucher tests rely on.
        addVoucher(email, "voucher-1", "WELCOME5", "AMOUNT", "5", "EUR", "2027-06-30T12:00:00Z")
        addVoucher(email, "voucher-2", "SPRING10", "PERCENT", "10", null, null)
    }

    fun openWallet(): FragmentActivity =
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://checkout"))) as FragmentActivity

    /** The text of the view [id] once it has some. */
    fun FragmentActivity.shownText(id: Int): String = awaitMain {
        // Empty text counts as not loaded yet, so the wait goes on until the screen has filled the
        // view.
        findViewById<TextView>(id)?.text?.toString()?.takeIf { it.isNotEmpty() }
    }

    /**
     * The vouchers list once it holds [rows] rows ("no voucher" first), laid out: Robolectric draws
     * no frames, so the list's layout pass is run here.
     */
    fun FragmentActivity.voucherRows(rows: Int): RecyclerView = awaitMain {
        // Both the adapter's count and the laid-out children must match. A count alone could pass
        // before the rows are attached, and choose reads rows through getChildAt.
        findViewById<RecyclerView>(R.id.vouchers_recycler_view)
            ?.also { it.relayout() }
            ?.takeIf { it.adapter?.itemCount == rows && it.childCount == rows }
    }

    /**
     * The width stays fixed at the list's current width while the height is left unbounded, so
     * rows are not cut off by the current height. The layout then spans the measured height from
     * the list's top.
     */
    private fun RecyclerView.relayout() {
        requestLayout()
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(left, top, right, top + measuredHeight)
    }

    /** Taps the voucher list's row at [position] and waits until it shows as chosen. */
    fun RecyclerView.choose(position: Int) {
        // Position indexes the laid-out children. It matches adapter positions here because
        // voucherRows has laid out every row.
        tap(getChildAt(position))
        awaitMain {
            // The tap rebinds rows, so the list is laid out again before the tapped row's radio is
            // read. takeIf turns an unchecked radio into null, which keeps the wait going.
            relayout()
            getChildAt(position).findViewById<RadioButton>(R.id.voucher_radio).isChecked.takeIf { it } }
    }

    /** Chooses the pass named [name] in the wallet's passes section, and waits until the session keeps it. */
    fun choosePass(name: String) {
        val wallet = openWallet()
        tap(awaitMain {
            wallet.findViewById<RecyclerView>(R.id.checkout_passes_list)?.also { it.relayout() }
                ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                ?.firstOrNull { it.findViewById<TextView>(R.id.option_value)?.text?.toString() == name }
        })
        // Any failure reading the kept pass counts as not kept yet. The wait ends only when the
        // kept pass's name equals name.
        awaitMain { runCatching { checkoutDi.direct.instance<SessionStorage>().getSelectedPass().name }.getOrNull().takeIf { it == name } }
    }

    /** The voucher code kept in the session, or null when none is. */
    fun selectedVoucherCode(): String? =
        runCatching { checkoutDi.direct.instance<SessionStorage>().getSelectedVoucher().code }.getOrNull()

    /**
     * Reads visibility at once, without waiting. The view must already exist, or findViewById
     * gives null.
     */
    fun FragmentActivity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
}

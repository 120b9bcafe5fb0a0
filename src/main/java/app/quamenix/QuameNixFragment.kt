/*
 * Shows one card's number and lets the user unlink that card after a confirmation step. The
 * fragment acts as the presenter's view: it attaches itself in initViews and supplies the card
 * number read from its arguments. It then renders whatever the presenter asks for, such as
 * progress, errors, a card-not-linked dialog or the confirmation dialog. Taps on the unlink button
 * and the choices made in the dialogs go back to the presenter.
 */
package app.quamenix

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.card.R
import app.card.databinding.QuameNixBinding
import app.card.di.mainDi
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ext.finishActivity
import app.ext.showErrorDialog
import dialog.FragmentDialogHelper as Loading
import navigation.BackHandler
import app.ui.extensions.showDialogIfAdded
import app.ui.extensions.withArguments
import card.presentation.QuameNixPresenter
import org.kodein.di.instance

class QuameNixFragment : BindingFragment<QuameNixBinding>(R.layout.fragment_unlink_card),
    QuameNixPresenter.QuameNixView, BackHandler {
    private val loading: Loading by mainDi().instance()
    private val presenter: QuameNixPresenter by mainDi().instance()



    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on first creation; after recreation from saved state the presenter
        // is told false.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun onBackPressed(): Boolean {
        // Sends the card-detail tracking call and returns false without doing anything else with
        // the press.
        presenter.trackCardDetailScreen()

        return false
    }

    /**
     * Throws when the fragment was built without the EXTRA_CARD_NUMBER argument, for instance
     * through the no-argument constructor instead of newInstance.
     */
    override fun getCardNumber(): String =
        arguments?.getString(EXTRA_CARD_NUMBER)
            ?: throw IllegalArgumentException("Card number must not be null.")

    override fun showProgress() {
        loading.showDialog(this)
    }

    override fun hideProgress() {
        loading.dismissDialog(this)
    }

    override fun close() {
        finishActivity()
    }

    override fun afterViewCreated() {
        with(binding) {
            super.afterViewCreated()

            // Ignores taps that come within one second of the last accepted one
            var lastClickTime = 0L
            unlinkButton.setOnClickListener {
                // For example, with the last accepted tap at 5000 ms, a tap at 5800 ms is dropped
                // and one at 6100 ms goes through. lastClickTime starts at 0 again each time this
                // view is set up.
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onQuameNixClicked()
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QuameNixBinding {
        return QuameNixBinding.inflate(inflater, container, false)
    }

    companion object {
        const val EXTRA_CARD_NUMBER = "extra:cardNumber"

        fun newInstance(cardNumber: String): QuameNixFragment {
            return QuameNixFragment().withArguments(EXTRA_CARD_NUMBER to cardNumber)
        }
    }

    override fun showError(error: String) {
        showErrorDialog(error)
    }

    override fun showCardNumber(cardNumber: String) {
        binding.cardNumberText.text = cardNumber
    }

    override fun showCardNotFound() {
        showDialogIfAdded {
            ActionDialogFragment.newInstance(
                title = getString(R.string.card_not_linked_title),
                subtitle = getString(R.string.card_not_linked_subtitle),
                action = getString(R.string.general_dialog_button_understood),
                isCancelable = true
            )
        }
    }

    override fun showUnlinkConfirmation() {
        showDialogIfAdded {
            // The dialog is not cancelable, so it closes only through a button: the negative one
            // reports the cancel and the positive one asks the presenter to unlink.
            DecisionDialog.create(
                title = getString(R.string.unlink_confirmation_title),
                subtitle = getString(R.string.unlink_confirmation_subtitle),
                negative = getString(R.string.unlink_confirmation_negative),
                onNegative = {
                    presenter.trackCancelUnlink()
                },
                positive = getString(R.string.unlink_confirmation_positive),
                onPositive = {
                    presenter.onQuameNixConfirmed()
                },
                isCancelable = false,
                buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                icon = R.drawable.ic_unlink_card
            )
        }
    }
}

/*
 * Lets the user type a card number and press link. The click listener throttles presses and hands
 * the trimmed text to LinkCardPresenter. The presenter reports back through the view methods:
 * progress on the injected loading helper, inline errors on cardInputLayout, or one of three
 * ActionDialogFragment dialogs added as children. The text watcher clears the inline error on
 * every edit. onBackPressed only records a tracking event and returns false, so a parent that asks
 * all its back handlers keeps going.
 */
package app.quamenix

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.base.BindingFragment
import app.card.di.mainDi
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ui.extensions.tagFor
import card.R
import databinding.LinkCardBinding
import kotlin.jvm.internal.Ref
import navigation.BackHandler
import org.kodein.di.instance
import card.presentation.LinkCardPresenter
import dialog.FragmentDialogHelper as Loading

class LinkCardFragment : BindingFragment<LinkCardBinding>(R.layout.fragment_link_card),
    LinkCardPresenter.LinkCardView, BackHandler {
    /**
     * Both dependencies come from the Kodein container by delegation and are resolved on first
     * access.
     */
    private val loading: Loading by mainDi().instance()
    private val presenter: LinkCardPresenter by mainDi().instance()

    private class CardTextWatcher(private val binding: LinkCardBinding) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        // Runs on every edit, so an error set by showEmptyCardNumberError disappears as soon as
        // the user changes the text.
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            text.toString()
            binding.cardInputLayout.error = null
        }
    }

    // Ignores clicks that come within one second of the last accepted one.
    private class LinkClickListener(
        private val timeSinceLastClicked: Ref.LongRef,
        private val fragment: LinkCardFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The comparison is strict. With the last accepted click at 5000 ms, a click at 6000
            // is ignored and one at 6001 passes. The ref starts at 0, so the first click passes
            // once the device has been up for over a second.
            if (SystemClock.elapsedRealtime() - timeSinceLastClicked.element > 1000) {
                timeSinceLastClicked.element = SystemClock.elapsedRealtime()
                // The text is read at click time and trimmed, so "  1234 " is sent as "1234".
                fragment.presenter.onLinkClicked(
                    fragment.binding.cardView.text.toString().trim()
                )
            }
        }
    }

    companion object {
        fun newInstance(): LinkCardFragment = LinkCardFragment()
    }

    override fun onBackPressed(): Boolean {
        // Returning false never consumes the event, so CardComposerFragment still asks its other
        // child handlers.
        presenter.trackLinkCardScreen()
        return false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LinkCardBinding = LinkCardBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun afterViewCreated() {
        super.afterViewCreated()
        // A new ref is made on each view creation, so the throttle restarts whenever the view is
        // recreated.
        val timeSinceLastClicked = Ref.LongRef()
        binding.linkButton.setOnClickListener(LinkClickListener(timeSinceLastClicked, this))
        binding.cardView.addTextChangedListener(CardTextWatcher(binding))
    }

    /**
     * The progress dialog is shown by showProgress.
     */
    override fun clearError() {
        binding.cardInputLayout.error = null
    }

    override fun showError(error: String) {
        showErrorDialog(error)
    }

    override fun showProgress() {
        loading.showDialog(this)
    }

    override fun hideProgress() {
        loading.dismissDialog(this)
    }

    override fun showEmptyCardNumberError() {
        binding.apply {
            cardView.requestFocus()
            cardInputLayout.error = getString(R.string.profile_link_card_error)
        }
    }

    override fun showUnknownCardError() {
        // The three dialog methods share this guard and this shape. They differ only in their
        // title and subtitle resources, and all use the same tag.
        if (isAdded.not()) return
        childFragmentManager.commit {
            add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_dialog_card_alreadyexists_title),
                    subtitle = getString(R.string.profile_dialog_card_alreadyexists_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = true
                ),
                tagFor(ActionDialogFragment::class)
            )
        }
    }

    override fun showNetworkError() {
        if (isAdded.not()) return
        // commit from fragment-ktx schedules the transaction rather than running it at once.
        childFragmentManager.commit {
            add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_dialog_card_notfound_title),
                    subtitle = getString(R.string.profile_dialog_card_notfound_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = true
                ),
                tagFor(ActionDialogFragment::class)
            )
        }
    }

    override fun showCardAlreadyLinked() {
        if (isAdded.not()) return
        childFragmentManager.commit {
            add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_dialog_card_anotherlinked_title),
                    subtitle = getString(R.string.profile_dialog_card_anotherlinked_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = true
                ),
                tagFor(ActionDialogFragment::class)
            )
        }
    }

    override fun close() {
        // Ends the hosting activity, not just this fragment.
        finishActivity()
    }
}

/*
 * Hosts the card-linking flow. It attaches LinkCardInputPresenter, then reads the optional card
 * number argument and either submits that number or calls showLinkSuccess. The presenter answers
 * through the view methods, which add LinkCardFragment or QuameNixFragment into R.id.container or
 * finish the activity. Back presses, from the system or the toolbar, are passed to every child
 * fragment that implements BackHandler.
 */
package app.quamenix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.LazyBindingFragment
import app.card.di.mainDi
import app.ext.finishActivity
import app.ui.extensions.addFragment
import app.ui.extensions.withArguments
import card.R
import databinding.CardComposerBinding
import navigation.BackHandler
import org.kodein.di.instance
import card.presentation.LinkCardInputPresenter

class CardComposerFragment : LazyBindingFragment<CardComposerBinding>(R.layout.fragment_card_composer), LinkCardInputPresenter.LinkCardInputView, BackHandler {
    private val presenter: LinkCardInputPresenter by mainDi().instance()

    companion object {
        // The key must match the one read by getCardNumberArgument. A null number stores a null
        // argument, which later sends loadData down the showLinkSuccess path.
        fun newInstance(cardNumber: String?): CardComposerFragment = CardComposerFragment().withArguments(
            "extra:cardNumber" to cardNumber
        )
    }

    fun getCardNumberArgument(): String? = arguments?.getString("extra:cardNumber")

    // Every child back handler is asked, even after one has consumed the event.
    override fun onBackPressed(): Boolean = childFragmentManager
        .fragments
        .filterIsInstance(BackHandler::class.java)
        .fold(initial = false) { consumed, handler -> consumed or handler.onBackPressed() }

    override fun showLinking() {
        // childFragmentManager throws when the fragment is not attached, so calls that arrive
        // after detach are dropped.
        if (isAdded.not()) return
        childFragmentManager.addFragment(R.id.container, LinkCardFragment.newInstance())
    }

    override fun showCardNumberError(cardNumber: String) {
        if (isAdded.not()) return
        childFragmentManager.addFragment(
            R.id.container,
            QuameNixFragment.newInstance(cardNumber)
        )
    }

    override fun close() {
        finishActivity()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CardComposerBinding = CardComposerBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on the first creation, not when the fragment is rebuilt from saved
        // state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun afterViewCreated() {
        binding.toolbar.setNavigationOnClickListener {
            // The result of asking the child handlers is ignored; dismiss runs whether or not a
            // child consumed the press.
            onBackPressed()
            presenter.dismiss()
        }
    }

    override fun loadData() {
        // Example: newInstance("1234") submits "1234", while newInstance(null) or a fragment with
        // no arguments leads to showLinkSuccess.
        getCardNumberArgument()?.let { cardNumber ->
            presenter.submitCardNumber(cardNumber)
        } ?: run {
            presenter.showLinkSuccess()
        }
    }
}

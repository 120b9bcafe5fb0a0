/*
 * Android fragment that acts as the view for the unpairing presenter, which drives it through the
 * view callbacks. The presenter, the navigation function and the loading-dialog helper are
 * resolved lazily from the pairing DI container. Taps on the single button go to the presenter.
 * When the decision dialog is shown, its positive choice calls back into the presenter. Error
 * commands go to the injected navigation function together with the current context.
 */
package unpairing.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.base.BindingFragment
import app.dialog.DecisionDialog
import app.ext.showErrorDialog
import app.pairing.pairingDi
import app.ui.extensions.tagFor
import app.ui.extensions.hide
import app.ui.extensions.show
import dialog.FragmentDialogHelper
import motorcycle.unpairing.presentation.UnpairMotorcyclePresenter
import motorcycle.unpairing.presentation.UnpairMotorcyclePresenter.UnpairMotorcycleView
import navigation.CacheEntry
import unpairing.R
import app.ui.buttonbinding.ButtonLayoutBinding
import org.kodein.di.instance

internal class UnpairMotorcycleFragment :
    BindingFragment<ButtonLayoutBinding>(
        contentLayoutId = R.layout.button_layout
    ), UnpairMotorcycleView {

    private val presenter by pairingDi.instance<UnpairMotorcyclePresenter>()
    private val navigate by pairingDi.instance<
            (Context?, (String) -> CacheEntry) -> Unit
            >()
    private val loading by pairingDi.instance<FragmentDialogHelper>()

    override fun afterViewCreated() {
        // The listener below captures this value, so the last accepted tap time persists across
        // clicks and resets only when afterViewCreated runs again.
        var lastClickTime = 0L
        // Ignores taps that come within a second of the last handled one
        binding.button.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            // The gap must be strictly over one second: after a tap accepted at 4200 ms, a tap at
            // 5000 ms is dropped and a tap at 5201 ms passes.
            if (currentTime - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onUnlinkClicked()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on a fresh creation, not when the fragment is restored
        // from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showError(command: (String) -> CacheEntry) {
        // The fragment's context is passed as is and may be null if the fragment is detached.
        navigate(
            context,
            command
        )
    }

    override fun showUnlinkError() = showErrorDialog()

    override fun showLoading() = loading.showDialog(fragment = this)
    override fun hideLoading() = loading.dismissDialog(fragment = this)
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ButtonLayoutBinding {
        return ButtonLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * Shows the button; closeUnpairDialog hides it again.
     */
    override fun openUnpairDialog() = binding.button.show()
    override fun navigateBackAfterUnlink() {
        // Skips the dialog when the fragment is not attached, because childFragmentManager and
        // getString need an attached fragment.
        if (isAdded) {
            childFragmentManager.commit {
                // The dialog is added under a tag derived from the DecisionDialog class.
                // Confirming calls presenter.onConfirmed, and no callback is set for the negative
                // choice.
                add(
                    DecisionDialog.create(
                        icon = R.drawable.ic_unpair,
                        title = getString(R.string.unpairing_suggestion_title),
                        subtitle = getString(R.string.unpairing_suggestion_text),
                        negative = getString(R.string.unpairing_suggestion_cancel),
                        positive = getString(R.string.unpairing_suggestion_continue),
                        onPositive = { presenter.onConfirmed() }
                    ),
                    tagFor(DecisionDialog::class)
                )
            }
        }
    }

    override fun closeUnpairDialog() = binding.button.hide()

    companion object {
        fun create(): UnpairMotorcycleFragment =
            UnpairMotorcycleFragment()
    }
}

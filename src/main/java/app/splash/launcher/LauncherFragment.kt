/*
 * Hosts the launcher screen for a presenter that prepares app configuration. The presenter is
 * attached from initViews and then calls back to navigate, close the activity or report an error.
 * A network error opens a non-cancelable dialog, and dismissing it asks the presenter to prepare
 * the configuration again, forming a retry loop.
 */
package app.splash.launcher

import android.content.Context
import android.os.Bundle
import app.base.BaseLayoutFragment
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.splash.LauncherPresenter
import app.ui.extensions.tagFor
import launcherdi.launcherKodein
import navigation.CacheEntry
import org.kodein.di.instance

class LauncherFragment : BaseLayoutFragment(R.layout.fragment_launcher), LauncherPresenter.LauncherView {

    private val presenter: LauncherPresenter by launcherKodein().instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by launcherKodein().instance()

    companion object {
        fun create() = LauncherFragment()
    }

    override fun showError() {
        // Skips the dialog when detached, since childFragmentManager and getString need an
        // attached fragment.
        if (isAdded) {
            val fragTag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            // The dialog is added as a child under a tag for its class, and its onDismiss callback
            // restarts configuration.
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_img_network_error,
                    iconTint = R.color.network_error_tint,
                    title = getString(R.string.core_network_error_title),
                    subtitle = getString(R.string.core_network_error_subtitle),
                    action = getString(R.string.core_network_error_button),
                    isCancelable = false,
                    onDismiss = { presenter.onPrepareAppConfiguration() }
                ),
                fragTag
            )
            transaction.commit()
        }
    }

    override fun navigateTo(command: (String) -> CacheEntry) {
        navigate(context, command)
        // Runs after navigate so the zero animations apply to the activity transition just
        // started, making the switch instant.
        activity?.overridePendingTransition(0, 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // True only on first creation, not when restored from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun close() = finishActivity()
}

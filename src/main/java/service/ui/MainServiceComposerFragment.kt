/*
 * Hosts the main screen: a drawer with a menu, a map and a review area added as child fragments, a
 * service selector button and two document warnings. The fragment acts as the view for two
 * presenters, both attached in initViews. From then on, the presenters call back to fill in or
 * toggle parts of the screen, open or close the drawer, or show the service selector bottom sheet.
 * User taps pass through per-button debounced listeners to the presenters. Messages are routed
 * through an injected navigate function.
 */
package service.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.LazyBindingFragment
import navigation.CacheEntry
import app.di7.getAppDi
import app.ext.bold
import app.ext.fadeIn
import app.ext.fadeOut
import app.ext.underline
import app.map.MainMapFragment
import app.menu2.MenuFragment
import navigation.BackHandler
import app.review.InAppReviewFragment
import app.ui.extensions.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import documents.presenter.CheckDocumentsPresenter
import documents.presenter.MainServiceComposerPresenter
import logging.AppLogger
import org.kodein.di.instance
import service.R
import service.databinding.MainServiceComposerBinding

class MainServiceComposerFragment :
    LazyBindingFragment<MainServiceComposerBinding>(R.layout.main_service_composer),
    MainServiceComposerPresenter.PresenterView,
    CheckDocumentsPresenter.CheckDocumentsView,
    BackHandler{
    companion object {
        fun create(): MainServiceComposerFragment = MainServiceComposerFragment()
    }

    /**
     * Injected navigation function that takes a context and a command producing a CacheEntry; only
     * showMessage calls it.
     */
    private val navigate: ((Context?, (String) -> CacheEntry) -> Unit) by getAppDi().instance()
    private val presenter : MainServiceComposerPresenter by getAppDi().instance()
    private val checkDocumentsPresenter : CheckDocumentsPresenter by getAppDi().instance()

    /**
     * Puts the review fragment into review_container. The isAdded guard skips the call when the
     * fragment is detached, because childFragmentManager cannot be used then.
     */
    private fun showPrimarySheet(){
        val id = R.id.review_container
        if (isAdded) {
            childFragmentManager.addFragment(id, InAppReviewFragment.newInstance())
        }
    }

    /**
     * The map's callback goes to presenter.onHamburgerMenuClicked, the same presenter path as the
     * menu button. That path has no one-second debounce.
     */
    private fun showSecondarySheet(){
        val id  = R.id.map_container
        if (isAdded){
            childFragmentManager.addFragment(
                id,
                MainMapFragment.create { presenter.onHamburgerMenuClicked() }
            )
        }
    }

    /**
     * The menu's callback calls presenter.onBackPressed, so the menu's own back action reaches the
     * presenter just as the system back does.
     */
    private fun showTertiarySheet(){
        val id  = R.id.menu_container
        if (isAdded){
            childFragmentManager.addFragment(
                id,
                MenuFragment.create { presenter.onBackPressed() }
            )
        }
    }

    /**
     * Builds "<warning> <link>": the warning text, one space, then the link text underlined and
     * bolded.
     */
    private fun showDocumentsWarningText(){
        val space = " "
        val underscoredText = SpannableString(getString(R.string.pending_documents_warning_link)).underline()
        val documentsRejectedText = underscoredText.bold()
        binding.pendingDocumentsWarning.warningText.text = SpannableStringBuilder()
            .append(getString(R.string.pending_documents_warning), space, documentsRejectedText)
    }

    /**
     * Returns whatever handleBack reports, since apply yields its receiver.
     * presenter.onBackPressed runs afterwards either way, whether or not the drawer consumed the
     * back press.
     */
    override fun onBackPressed(): Boolean =
        binding.drawer.handleBack(binding.drawerView).apply {
            presenter.onBackPressed()
        }

    /**
     * The safe cast gives null when no sheet is found under the tag, so nothing is dismissed.
     */
    override fun hideServiceSelectorSheet() {
        if (isAdded) {
            (childFragmentManager.findFragmentByTag(tagFor(ServiceSelectorFragment::class)) as? ServiceSelectorFragment)?.dismiss()
        }
    }


    override fun afterViewCreated() {
        // Each listener ignores clicks that come within a second of the last handled one
        binding.menuButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // Each listener keeps its own lastClickTime, so the buttons do not block one
                // another. For example, if the last handled tap was at 5000 ms, a tap at 5800 is
                // ignored (800) and one at 6001 is handled (1001).
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onHamburgerMenuClicked()
                }
            }
        })
        binding.serviceSelector.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onServiceSelected()
                }
            }
        })

        binding.pendingDocumentsWarning.root.setOnClickListener(object : View.OnClickListener{
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    checkDocumentsPresenter.onPendingDocuments()
                }
            }
        })

    }

    /**
     * bundle == null is true only on a fresh creation and false when restoring from saved state.
     * Both presenters are told this.
     */
    override fun initViews(bundle: Bundle?) {
        presenter.attachView(this, bundle == null)
        checkDocumentsPresenter.attachView(this, bundle == null)
        showDocumentsWarningText()
    }

    override fun goBack() {
        binding.drawer.close(binding.drawerView)
    }

    /**
     * Shows the service selector bottom sheet, not a close. show can throw, for example after
     * state has been saved. Any Throwable is logged and sent to Crashlytics instead of
     * propagating.
     */
    override fun closeServiceSheet() {
        try {
            ServiceSelectorFragment
                .create()
                .show(childFragmentManager, ServiceSelectorFragment::class.java.simpleName)
        } catch (error: Throwable) {
            AppLogger.d(error)
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

    /**
     * Adds the child fragments in a fixed order: menu, map, then review. Each one is skipped while
     * the fragment is not added.
     */
    override fun loadData() {
        showTertiarySheet()
        showSecondarySheet()
        showPrimarySheet()
    }

    override fun hideSelectedService() {
        binding.serviceSelector.visibility = View.GONE
    }


    /**
     * Reloads the menu fragment, if one is found under its tag, before the drawer opens. The
     * drawer opens even when no menu fragment is present.
     */
    override fun openMenu() {
        if (isAdded) {
            (childFragmentManager.findFragmentByTag(tagFor(MenuFragment::class)) as? MenuFragment)?.reload()
        }
        binding.drawer.open(binding.drawerView)
    }

    override fun showSelectedService() {
        binding.serviceSelector.visibility = View.VISIBLE
    }

    override fun setSelectedServiceName(serviceName: String) {
        binding.serviceSelector.text = serviceName
    }

    /**
     * Shows the verification warning, the same view that hideVerificationWarning hides. The
     * pending-documents warning is a separate view.
     */
    override fun showDocumentsRejected(){
        binding.pendingVerificationDocumentsWarning.root.show()
    }

    override fun hideDocumentsWarning() {
        binding.pendingDocumentsWarning.root.hide()
    }
    override fun showDocumentsWarning(){
        binding.pendingDocumentsWarning.root.show()
    }
    /**
     * Fades the menu button out, an animation rather than an instant hide. showMenuButton fades it
     * back in.
     */
    override fun hideMenuButton(){
        binding.menuButton.fadeOut()
    }

    override fun showMenuButton(){
        binding.menuButton.fadeIn()
    }

    override fun hideVerificationWarning(){
        binding.pendingVerificationDocumentsWarning.root.hide()
    }

    /**
     * Passes the current context, which is null while detached, straight to navigate along with
     * the command.
     */
    override fun showMessage(command: (String) -> CacheEntry) {
        navigate.invoke(context, command)
    }


    /**
     * Inflates without attaching to the container; the base class decides where the root view
     * goes.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainServiceComposerBinding {
        return MainServiceComposerBinding.inflate(inflater, container, false)
    }


}

/*
 * Fragment for a slide-in bar with a paused banner, a time subtitle and a menu button, driven by a
 * VelsaBexService presenter obtained from velsaBexDi. initViews attaches the fragment to that
 * presenter and flags a fresh start when there is no saved state. The presenter switches the bar
 * between paused and activated looks, shows or hides it and sets the time text. Menu taps go to
 * presenter.dismissView; dismiss runs the callback passed to create or, failing that, the
 * grandparent fragment's openMenu.
 */
package app.velsabex

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BindingFragment
import app.ui.cards.VelsaBexBinding
import app.ext.slideDownAndShow
import app.ext.slideUpAndHide
import app.ids.labels.ButtonIds
import app.ids.labels.LabelIds
import injection.velsaBexDi
import org.kodein.di.instance
import fs.VelsaBexService
import views.setGradient
import documents.presenter.MainServiceComposerPresenter

class VelsaBexFragment : BindingFragment<VelsaBexBinding>(ButtonIds.buttonId), VelsaBexService.VelsaBexView {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = VelsaBexBinding.inflate(inflater, container, false)

    private var onMenuButtonClicked : (() -> Unit)? = null
    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showPausedState() {
        applyToolbarColors(LabelIds.titleId, LabelIds.subtitleId)
        binding.pausedBanner.slideDownAndShow()
    }

    override fun showActivatedState() {
        applyToolbarColors(LabelIds.subtitleId, LabelIds.titleId)
        binding.pausedBanner.slideUpAndHide()
    }

    /**
     * The first resource id tints the menu button and icon gradients and both texts, and the
     * second becomes the footer background; the paused and activated states swap titleId and
     * subtitleId between these roles. When the fragment is detached, context is null, so the text
     * colours stay as they are and null is returned.
     */
    private fun applyToolbarColors(footerGradient: Int, captionColor: Int): Context? {
        binding.mapMenuButton.setGradient(footerGradient)
        binding.toolbarTimeCounterIcon.setGradient(footerGradient)
        binding.footerLayout.setBackgroundResource(captionColor)
        return context?.apply {
            val color = ContextCompat.getColor(this, footerGradient)
            binding.titleText.setTextColor(color)
            binding.subtitleText.setTextColor(color)
        }
    }

    companion object {
        fun create(onMenuButtonClicked: () -> Unit) : VelsaBexFragment {
            // The callback lives only in this field, not in arguments, so a fragment recreated by
            // the system has none and menu taps open the host's menu directly.
            return VelsaBexFragment().apply { this.onMenuButtonClicked = onMenuButtonClicked }
        }
    }


    override fun show() {
        // A GONE bar slides in; an INVISIBLE or already visible bar is simply set VISIBLE without
        // animation.
        if (binding.velsaBex.visibility == View.GONE) {
            binding.velsaBex.slideDownAndShow()
        } else {
            binding.velsaBex.visibility = View.VISIBLE
        }
    }

    override fun hide() {
        binding.velsaBex.slideUpAndHide()
    }

    override fun showCurrentTime(time: String) {
        binding.subtitleText.text = time
    }
    override fun afterViewCreated() {
        // Ignores taps that follow the last handled one within a second.
        var lastClickTime = 0L
        binding.mapMenuButton.setOnClickListener {
            // lastClickTime lives in the listener's closure and persists across taps; starting at
            // 0 lets the first tap through once the device has been up for more than a second.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.dismissView()
            }
        }
    }


    /**
     * A non-null callback returns Unit, so the elvis branch runs only when there is no callback;
     * the safe cast then does nothing if the grandparent is not a PresenterView.
     */
    override fun dismiss() { onMenuButtonClicked?.invoke() ?: (parentFragment?.parentFragment as? MainServiceComposerPresenter.PresenterView)?.openMenu() }

    /**
     * Resolved from velsaBexDi on first access through Kodein's instance() delegate.
     */
    private val presenter : VelsaBexService by velsaBexDi().instance()
}

/*
 * Shows one bicycle in a bottom sheet and forwards the user's actions to a presenter that drives
 * it back through the View2 methods. The sheet starts hidden, and the presenter is attached only
 * after that. The sheet's state callback and slide events report how much of the sheet is visible
 * to a height listener supplied at creation. A shared dragging flag tells a user's swipe-away,
 * which notifies the presenter, from a hide made in code, which does not.
 */
package bicycle.detail

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.base.BindingFragment
import bicycle.Bicycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import databinding.BicycleDetailSheetBinding
import app.ext.dpToPx
import app.ext.loadUrlImage
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.motorbike.di.motorbikeDi
import org.kodein.di.instance
import app.ids.RowIds
import navigation.CacheEntry
import bicycle.detailsheet.presentation.BicycleDetailSheetPresenter

/**
 * Fragment built on a binding whose row id comes from RowIds.rowId; the presenter calls
 * showBicycle, navigateTo, close and hide on it.
 */
class BicycleDetailSheet : BindingFragment<BicycleDetailSheetBinding>(RowIds.rowId),
    BicycleDetailSheetPresenter.View2 {

    companion object Factory {
        fun newInstance(onHeightChange: (Int, Int) -> Unit): BicycleDetailSheet =
            BicycleDetailSheet().apply {
                // The listener is only set here, so a sheet made with the plain constructor
                // reports no heights.
                this.heightListener = onHeightChange
            }
    }

    // region DI
    private val presenter by motorbikeDi.instance<BicycleDetailSheetPresenter>()

    private val navigate by motorbikeDi.instance<(Context?, (String) -> CacheEntry) -> Unit>()
    // endregion

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BicycleDetailSheetBinding =
        BicycleDetailSheetBinding.inflate(inflater, container, false)

    /**
     * Looked up from the binding on every access, so it can be used only while the view exists.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.sheet)
    private var heightListener: ((Int, Int) -> Unit)? = null
    /**
     * Set when the user starts dragging and cleared when the sheet expands or hides.
     */
    private var dragging = false

    override fun afterViewCreated() {
        // Each button keeps its own last-accepted time, so a tap on one never blocks the other.
        var lastClickTime1 = 0L
        binding.navigateTo.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            // A tap within 1000 ms of the last accepted one is dropped: accepted at 5000, a tap at
            // 5800 is ignored and a tap at 6001 goes through.
            if (currentTime - lastClickTime1 > 1000) {
                lastClickTime1 = SystemClock.elapsedRealtime()
                presenter.onNavigateTo()
            }
        }

        var lastClickTime2 = 0L
        binding.bookNow.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime2 > 1000) {
                lastClickTime2 = SystemClock.elapsedRealtime()
                presenter.onBookNow()
            }
        }

        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    STATE_DRAGGING ->
                        dragging = true
                    STATE_EXPANDED -> {
                        dragging = false
                    }
                    STATE_HIDDEN -> {
                        // Every hide reports a visible height and margin of 0, including hides
                        // made in code.
                        heightListener?.invoke(0, 0)
                        // Only a hide that follows a drag counts as the user closing the sheet;
                        // hide() leaves dragging false, so it does not call onClose.
                        if (dragging) {
                            dragging = false
                            presenter.onClose()
                        }
                    }
                    else -> this@BicycleDetailSheet.prepareFragment()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // A 60 dp margin converted to pixels, or 0 when the fragment has no context.
                val defaultMargin =
                    context?.dpToPx(60f)?.toInt()
                        ?: 0
                // Visible part of the sheet: with a parent height of 800 px and a top at 500 px,
                // 300 px shows.
                val height =
                    (bottomSheet.parent as View).measuredHeight - bottomSheet.top
                heightListener?.invoke(height, defaultMargin)
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        hideSheetOnAttach()
        // The second argument is true only on a first creation, when there is no saved state to
        // restore.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showBicycle(bicycle: Bicycle) {
        binding.title.text = bicycle.licensePlate
        binding.picture.loadUrlImage(bicycle.image)
        binding.subtitle.text = bicycle.model
        binding.energy.update(bicycle.range, bicycle.gauge)
        // A null or blank label clears and hides the label shown for a previous bicycle.
        if (bicycle.label?.isNullOrBlank() == false) {
            binding.label.text = bicycle.label
            binding.label.isVisible = true
        } else {
            binding.label.text = ""
            binding.label.isGone = true
        }
    }

    override fun onDestroy() {
        // Drops the caller's lambda so the fragment no longer holds it after it is destroyed.
        heightListener = null
        super.onDestroy()
    }

    override fun isExpanded(): Boolean {
        return bottomSheet.state == STATE_EXPANDED
    }

    override fun navigateTo(command: (String) -> CacheEntry) {
        // The context is null when the fragment is not attached.
        navigate(context, command)
    }

    override fun close() {
        runIfNotExpanded(bottomSheet) {
            bottomSheet.state = STATE_EXPANDED
        }
    }

    override fun hide() {
        bottomSheet.state = STATE_HIDDEN
    }

    private fun hideSheetOnAttach() {
        hide()
    }
}

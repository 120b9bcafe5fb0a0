/*
 * Shows a motorcycle's details in a bottom sheet and relays its button taps and sheet movements to
 * a presenter injected from motorbikeDi. After initViews attaches the view, the presenter pushes
 * in the content, asks the view to expand, hide or navigate, and receives onNavigateTo, onBookNow
 * and onClose. Slide positions reach the host through the callback given to Factory.create.
 */
package detailsheet.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import app.ext.dpToPx
import app.ext.loadImage
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.resources.ids.PrimaryResourceIds
import app.resources.ids.SecondaryResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.DetailBinding
import app.motorbike.di.motorbikeDi
import motorcycle.detailsheet.presentation.MotorcycleDetailSheetPresenter
import navigation.CacheEntry
import org.kodein.di.instance

class MotorcycleDetailSheetView : BindingFragment<DetailBinding>(SecondaryResourceIds.resourceId),
    MotorcycleDetailSheetPresenter.View {

    private val presenter: MotorcycleDetailSheetPresenter by motorbikeDi.instance()
    private val navigate: (Context?, command: (String) -> CacheEntry) -> Unit by motorbikeDi.instance()
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.bottomSheet)

    /**
     * Set on a drag and cleared on reaching expanded, so a hide from the expanded state, such as
     * dismiss() after expanding, does not call presenter.onClose.
     */
    private var expanded: Boolean = false
    private var onHeightChange: ((Int, Int) -> Unit)? = null

    override fun afterViewCreated() {
        // Taps within one second of the last handled tap are ignored
        var lastNavigateToClick = 0L
        binding.navigateTo.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastNavigateToClick > 1000L) {
                lastNavigateToClick = SystemClock.elapsedRealtime()
                presenter.onNavigateTo()
            }
        }
        // This timestamp is separate from Navigate To's, so each button has its own one-second
        // window.
        var lastBookNowClick = 0L
        binding.bookNow.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastBookNowClick > 1000L) {
                lastBookNowClick = SystemClock.elapsedRealtime()
                presenter.onBookNow()
            }
        }
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 60 dp converted to pixels, or 0 without a context. For a 2000 px parent and a
                // sheet top at 1400, the host gets 600 and this value.
                val bottomNavHeight = context?.dpToPx(60f)?.toInt() ?: 0
                // Visible sheet height is the parent's measured height minus the top offset.
                onHeightChange?.invoke(((bottomSheet.parent as View).measuredHeight - bottomSheet.top), bottomNavHeight)
            }

            override fun onStateChanged(bottomSheet: View, state: Int) {
                // Collapsed, settling and any other state go to prepareFragment().
                when (state) {
                    BottomSheetBehavior.STATE_DRAGGING -> expanded = true
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Every hide reports 0 for both values, whether or not onClose follows.
                        onHeightChange?.invoke(0, 0)
                        if (expanded) {
                            expanded = false
                            presenter.onClose()
                        }
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> expanded = false
                    else -> prepareFragment()
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Starts the sheet hidden. Because expanded is still false, this hide does not reach
        // presenter.onClose.
        collapseSheet()
        // True only on a fresh creation, not when state is being restored.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DetailBinding.inflate(inflater, container, false)

    override fun showTitle(value: String?) {
        // Both null and empty titles clear the text and remove the view from layout.
        if (!value.isNullOrEmpty()) {
            binding.title.text = value
            binding.title.visibility = View.VISIBLE
        } else {
            binding.title.text = ""
            binding.title.visibility = View.GONE
        }
    }

    override fun showDescription(value: String) {
        binding.description.text = value
    }

    override fun showImageUrl(value: String) {
        binding.picture.loadImage(value, PrimaryResourceIds.resourceId)
    }

    override fun showPrice(value: String) {
        binding.price.text = value
    }

    override fun showDateRange(start: Int, end: Int) {
        binding.energy.update(start, end)
    }

    override fun showLoading() {
        runIfNotExpanded(bottomSheet) {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun collapseSheet() {
        dismiss()
    }

    override fun navigateTo(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    /**
     * The state callback then reports height 0, and it calls onClose only if a drag came first.
     */
    override fun dismiss() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onDestroy() {
        onHeightChange = null
        super.onDestroy()
    }

    companion object Factory {
        /**
         * The callback is a plain field rather than an argument, so a framework-recreated instance
         * has null, and the ?. calls skip height reports.
         */
        fun create(onHeightChange: (Int, Int) -> Unit) = MotorcycleDetailSheetView().apply {
            this.onHeightChange = onHeightChange
        }
    }

    /**
     * Reads the live behavior state, so this is false while dragging or settling.
     */
    override val isExpanded: Boolean
        get() = bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED
}

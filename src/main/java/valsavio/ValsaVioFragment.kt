/*
 * Shows a vehicle detail bottom sheet, sends its button clicks to ValsaVioPresenter, and lets the
 * presenter drive the sheet back through the View methods. initViews hides the sheet first and
 * then attaches the presenter, telling it whether this is a first creation. While the sheet
 * slides, its visible height goes to the onHeightChange callback given to create, and 0, 0 goes to
 * it when the sheet hides. sheetExpanded records a user drag, so presenter.onClose is called only
 * when a hide follows a drag without the sheet settling expanded in between.
 */
package valsavio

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
import app.motorbike.di.motorbikeDi
import navigation.CacheEntry
import car.R
import car.databinding.CarDetailSheetBinding
import car.detailsheet.presentation.ValsaVioPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.instance

class ValsaVioFragment : BindingFragment<CarDetailSheetBinding>(R.layout.car_detail_sheet), ValsaVioPresenter.View {

    private val presenter by motorbikeDi.instance<ValsaVioPresenter>()

    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by motorbikeDi.instance()

    /**
     * Resolved from binding.sheet on each access rather than cached.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.sheet)

    /**
     * True once the user starts dragging and reset when the sheet settles expanded or hides.
     */
    private var sheetExpanded = false
    /**
     * Set only through create, so a fragment built any other way reports no heights.
     */
    private var onHeightChange: ((Int, Int) -> Unit)? = null

    companion object Factory {
        fun create(onHeightChange: (Int, Int) -> Unit): ValsaVioFragment =
                ValsaVioFragment().also { it.onHeightChange = onHeightChange }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CarDetailSheetBinding =
            CarDetailSheetBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        closeSheet()
        // The flag is true when there is no saved state, meaning a first creation rather than a
        // restore.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun afterViewCreated() {
        // Repeated clicks within one second are ignored
        var lastNavigateToClick = 0L
        // Each button keeps its own last-click time, which only accepted clicks update. For
        // example, after a click at 5000 ms, a click at 5400 ms is dropped and one at 6100 ms goes
        // through.
        binding.navigateTo.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastNavigateToClick > 1000L) {
                lastNavigateToClick = SystemClock.elapsedRealtime()
                presenter.onNavigateTo()
            }
        }
        var lastBookNowClick = 0L
        binding.bookNow.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastBookNowClick > 1000L) {
                lastBookNowClick = SystemClock.elapsedRealtime()
                presenter.onBookNow()
            }
        }

        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 50 dp converted to pixels, or 0 when the fragment has no context.
                val peekHeight = context?.dpToPx(50f)?.toInt() ?: 0
                // Visible part of the sheet: with a parent height of 800 and top at 300, 500 px
                // show.
                val sheetHeight = (bottomSheet.parent as View).height - bottomSheet.top

                onHeightChange?.invoke(sheetHeight, peekHeight)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> sheetExpanded = true
                    // Settling expanded clears the drag flag, so a later hide from hideContent
                    // does not report onClose.
                    BottomSheetBehavior.STATE_EXPANDED -> sheetExpanded = false
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A hidden sheet reports zero visible height and zero peek.
                        onHeightChange?.invoke(0, 0)

                        if (sheetExpanded) {
                            sheetExpanded = false
                            presenter.onClose()
                        }
                    }
                    else -> prepareFragment()
                }
            }
        })
    }

    override fun onDestroy() {
        // Releases the caller's callback so nothing is reported to it after destroy.
        onHeightChange = null
        super.onDestroy()
    }

    override fun setTitle(title: String?) {
        // A null or empty title keeps its space (INVISIBLE), while a missing price is removed from
        // the layout (GONE).
        if (!title.isNullOrEmpty()) {
            binding.title.text = title
            binding.title.visibility = View.VISIBLE
        } else {
            binding.title.text = ""
            binding.title.visibility = View.INVISIBLE
        }
    }

    override fun setSubtitle(value: String) {
        binding.subtitle.text = value
    }

    /**
     * A null or blank price clears and hides it.
     */
    override fun setPriceText(price: String?) {
        if (price?.isBlank() == false) {
            binding.priceText.text = price
            binding.priceText.visibility = View.VISIBLE

        } else {
            binding.priceText.text = ""
            binding.priceText.visibility = View.GONE
        }
    }

    override fun setImageUrl(value: String) {
        binding.picture.loadImage(value, R.drawable.car_placeholder)
    }

    override fun showElectricRange(distance: Int, maxRange: Int) {
        binding.rangeView.update(distance, maxRange, R.drawable.ic_range_electric)
    }

    override fun showCombustionRange(distance: Int, maxRange: Int) {
        binding.rangeView.update(distance, maxRange, R.drawable.ic_range_combustion)
    }

    override fun navigate(command: (String) -> CacheEntry) {
        navigate.invoke(context, command)
    }

    override val isLoading: Boolean get() = bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED
    override fun showContent() {
        runIfNotExpanded(bottomSheet) { bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun hideContent() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * sheetExpanded starts false, so this first hide from initViews never calls presenter.onClose.
     */
    private fun closeSheet() = hideContent()
}

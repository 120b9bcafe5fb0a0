/*
 * Lets the user choose passes from a list, where the number required comes from the fragment
 * arguments. When the presenter calls back, it returns the chosen pass names to the host activity
 * as a result and finishes it. initViews builds the list adapter before it attaches the presenter,
 * so the lateinit adapter exists when showPasses arrives. Each change in the selected count goes
 * to presenter.updateEmptyState together with the required amount. Loading uses an injected dialog
 * helper, not views in the layout.
 */
package app.checkout.ui

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BindingFragment
import app.checkout.di.checkoutDi
import app.ext.finishActivity
import app.presentation.TariffPresentationModel.PassPresentationModel
import app.resources.first.ResourceIdsOne
import app.ui.decoration.SpacingItemDecoration
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.withArguments
import app.ui.screens.FragmentMultiPassesBinding
import checkout.presentation.MultiPassesPresenter
import checkout.presentation.MultiPassesPresenter.MultiPassesView
import dialog.FragmentDialogHelper
import org.kodein.di.instance
import pass.ui.PassSelectorAdapter
import seat.code.galnotec.R

/**
 * Fragment that displays multi passes
 */
class MultiPassesFragment : BindingFragment<FragmentMultiPassesBinding>(R.layout.fragment_multi_passes), MultiPassesView {

    companion object {
        private const val EXTRA_REQUIRED_PASSES_AMOUNT = "extra:requiredPassesAmount"

        /**
         * The amount is stored in the arguments Bundle, which the framework keeps when it
         * recreates the fragment.
         */
        fun newInstance(requiredPassesAmount: Int): MultiPassesFragment {
            return MultiPassesFragment().withArguments(
                EXTRA_REQUIRED_PASSES_AMOUNT to requiredPassesAmount
            )
        }
    }

    private val presenter: MultiPassesPresenter by checkoutDi.instance()

    private val loading: FragmentDialogHelper by checkoutDi.instance()

    private lateinit var adapter: PassSelectorAdapter

    /**
     * Read again on every access. It throws IllegalArgumentException with this message when there
     * are no arguments, and getInt gives 0 if the key is absent.
     */
    private val requiredPassesAmount: Int
        get() = requireNotNull(arguments) {
            "The requiredPassesAmount argument must not be null."
        }.getInt(EXTRA_REQUIRED_PASSES_AMOUNT)

    private fun setupPassesList() {
        val screenLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val spacingItemDecoration = SpacingItemDecoration(
                resources.getDimension(ResourceIdsOne.firstResourceId).toInt(),
                resources.getDimension(ResourceIdsOne.secondResourceId).toInt()
        )

        // The adapter gets the required amount. Its callback passes each new selected count to the
        // presenter along with that amount.
        adapter = PassSelectorAdapter(requiredPassesAmount) { selectedCount ->
            presenter.updateEmptyState(selectedCount, requiredPassesAmount)
        }

        binding.passesRecyclerView.apply {
            layoutManager = screenLayoutManager
            addItemDecoration(spacingItemDecoration)
            // A qualified this is needed because inside apply a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@MultiPassesFragment.adapter
        }
    }

    override fun afterViewCreated() {
        binding.toolbar.setNavigationOnClickListener {
            presenter.onCloseClicked()
        }

        // Clicks that follow the previous accepted click within a second are ignored
        var lastConfirmClickTime = 0L
        binding.confirmButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastConfirmClickTime > 1000L) {
                lastConfirmClickTime = SystemClock.elapsedRealtime()
                // Sends the names the adapter holds as selected at the moment of the click.
                presenter.onPassesSelected(adapter.getSelectedPassNames())
            }
        }
    }

    override fun initViews(state: Bundle?) {
        // Must come before attachView, because presenter callbacks use the adapter that this call
        // sets up.
        setupPassesList()
        presenter.attachView(view = this, firstTime = state == null)
    }

    override fun showSelectedPasses(selectedPassesIds: List<String>) {
        val intent = Intent().apply {
            putStringArrayListExtra("extra:selectedPasses", selectedPassesIds as ArrayList<String>)
        }
        // If the fragment is detached, activity is null and no result is set, but finishActivity
        // still runs.
        activity?.setResult(111, intent)
        finishActivity()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMultiPassesBinding {
        val binding = FragmentMultiPassesBinding.inflate(inflater, container, false)

        return binding
    }

    override fun showNoPasses() {
        binding.confirmButton.enable()
    }

    override fun showPassesList() {
        binding.confirmButton.disable()
    }

    override fun showPasses(passes: List<PassPresentationModel>) {
        adapter.replacePasses(passes)
    }

    override fun showLoading() {
        loading.showDialog(fragment = this)
    }

    override fun hideLoading() {
        loading.dismissDialog(fragment = this)
    }

    override fun close() {
        // Finishes without setting any result from this fragment.
        finishActivity()
    }
}

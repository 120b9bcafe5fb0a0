/*
 * Shows passes and tariffs in a vertical list and serves as the view side of
 * CheckoutPassesPresenter. Taps in the list and on the buttons go to presenter methods. The
 * presenter calls back the View methods below to fill or clear the adapter, switch between the
 * list and an error-retry panel, open a base-tariff dialog or navigate. initViews builds the
 * adapter before it attaches the presenter, so callbacks that touch the adapter find it set. The
 * error-retry binding is bound to the same root that createBinding inflates.
 */
package seat.code.galnotec.checkout.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import pass.ui.TariffAdapter
import app.base.BindingFragment
import app.ui.screens.ErrorRetryBinding
import app.ui.screens.RecyclerBinding
import app.ui.screens.addPassButton
import app.ui.screens.errorRetryContainer
import app.ui.screens.giracoinsSubtitle
import app.ui.screens.passesRecyclerView
import app.ui.screens.tariffAndPassesTitle
import app.ui.decoration.SpacingItemDecoration
import app.dialog.ActionDialogFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.ui.extensions.setOnClickListenerWithThrottle as throttledOnClick
import app.checkout.di.checkoutDi
import app.presentation.TariffPresentationModel as PassesAdapterModels
import navigation.CacheEntry
import org.kodein.di.instance
import checkout.presentation.CheckoutPassesPresenter
import res.R

class CheckoutPassesFragment :
    BindingFragment<RecyclerBinding>(R.layout.fragment_checkout_passes),
    CheckoutPassesPresenter.View {

    private val presenter: CheckoutPassesPresenter by checkoutDi.instance()
    /**
     * Injected navigation function; it receives the context and a presenter command that turns a
     * string into a CacheEntry.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by checkoutDi.instance()
    /**
     * Bound in createBinding to the recycler binding's root, so it refers to views in that same
     * tree.
     */
    private lateinit var errorRetryBinding: ErrorRetryBinding
    /**
     * Assigned in setupRecyclerView; any View callback that reads it before initViews runs throws,
     * because it is lateinit.
     */
    private lateinit var adapter: TariffAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerBinding {
        val recyclerBinding =
            RecyclerBinding.inflate(inflater, container, false)
        // Bound at inflation so later code that reads errorRetryBinding, such as afterViewCreated,
        // finds it set.
        errorRetryBinding = ErrorRetryBinding.bind(recyclerBinding.root)
        return recyclerBinding
    }

    private fun setupRecyclerView() {
        val b = binding
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Dimensions come back as floats and toInt truncates them (12.75 becomes 12); item spacing
        // and edge spacing go to SpacingItemDecoration in that order.
        val spacingInPixels =
            resources.getDimension(R.dimen.passes_item_spacing).toInt()
        val spacingInPixels2 =
            resources.getDimension(R.dimen.passes_edge_spacing)
                .toInt()
        val itemDecoration =
            SpacingItemDecoration(spacingInPixels, spacingInPixels2)
        // All three adapter callbacks are bound presenter methods, so list selections go straight
        // to the presenter.
        adapter = TariffAdapter(
            presenter::onPassSelected,
            presenter::onBaseTariffSelected,
            presenter::onTariffSelected
        )
        b.passesRecyclerView.layoutManager = layoutManager
        b.passesRecyclerView.addItemDecoration(itemDecoration)
        b.passesRecyclerView.adapter = adapter
    }

    override fun afterViewCreated() {
        binding.addPassButton.throttledOnClick(presenter::onAddPassClicked)
        // A tap anywhere on the error-retry root asks the presenter to refresh.
        errorRetryBinding.root.throttledOnClick(presenter::refresh)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupRecyclerView()
        // The flag is true only on a fresh start with no saved state, so the presenter can tell a
        // first attach from a recreation.
        presenter.attachView(this, savedInstanceState == null)
    }

    /**
     * With an unlock fee, a first line is built from the label, ": #", the fee and a trailing
     * space, e.g. fee 1 gives "<label>: #1 " then a newline. The multiline tariff text is appended
     * in every case.
     */
    private fun formatTariffDetail(tariff: PassesAdapterModels.BaseTariffPresentationModel): String {
        return buildString {
            if (tariff.hasUnlockFee) {
                append(getString(R.string.unlock_fee))
                    .append(":")
                    .append(" ")
                    .append("#")
                    .append(tariff.unlockFee)
                    .append(" ")
                    .append("\n")
            }
            append(tariff.tariffMultiline)
        }
    }

    override fun showTariffScreen() {
        // Only the list selection is cleared; the items are left in place.
        adapter.clearSelection()
    }

    override fun hideBaseTariff() {
        binding.tariffAndPassesTitle.hide()
        binding.giracoinsSubtitle.hide()
    }

    override fun showContent() {
        // showContent and showEmpty mirror each other, so exactly one of the error-retry panel and
        // the list is visible.
        binding.errorRetryContainer.root.hide()
        binding.passesRecyclerView.show()
    }

    override fun showEmpty() {
        binding.errorRetryContainer.root.show()
        binding.passesRecyclerView.hide()
    }

    override fun showBaseTariff(tariff: PassesAdapterModels.BaseTariffPresentationModel) {
        // Returns early when detached, because getString and childFragmentManager need an attached
        // fragment.
        if (!isAdded) return
        val tag = ActionDialogFragment::class.tagFor()
        childFragmentManager.beginTransaction().apply {
            add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.payment_base_tariff),
                    subtitle = formatTariffDetail(tariff),
                    warning = getString(R.string.tariff_dialog_description_disclaimer),
                    warningFontSize = 12f,
                    action = getString(R.string.general_dialog_button_understood),
                    icon = R.drawable.ic_base_tariff,
                    isCancelable = true,
                    warningTextAlignment = 2
                ), tag
            )
        }.commit()
    }

    override fun showTariff(tariff: PassesAdapterModels.BaseTariffPresentationModel) {
        // Wrapped in a one-item list because the adapter takes lists; showError does the same for
        // the missing-tariff model.
        adapter.addItems(listOf(tariff))
    }

    override fun showSelectedPass(pass: PassesAdapterModels.PassPresentationModel) {
        adapter.selectPass(pass.id)
    }

    override fun showError(missingTariffModel: PassesAdapterModels.NoUnlockFee) {
        adapter.addItems(listOf(missingTariffModel))
    }

    override fun showPasses(passes: List<PassesAdapterModels.PassPresentationModel>) {
        adapter.addItems(passes)
    }

    override fun hideLoading() {
        // Mirrors hideBaseTariff by showing the title and subtitle again.
        binding.tariffAndPassesTitle.show()
        binding.giracoinsSubtitle.show()
    }

    override fun showLoading() {
        // Loading empties the adapter rather than drawing an indicator.
        adapter.clearItems()
    }

    override fun showCustom(command: (String) -> CacheEntry) {
        // The command and the context, which may be null, are passed unchanged to the injected
        // navigate function.
        navigate(context, command)
    }
}

/*
 * Loads the user's purchased passes each time a view attaches and shows them as presentation
 * models, with a loading indicator around the load. A failed load is only logged, so no list is
 * sent to the view. The remaining methods pass close, selection and empty-state decisions straight
 * to the view.
 */
package checkout.presentation

import result.Result
import logging.Logger
import passes.PassPresentationMapper
import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import app.presentation.TariffPresentationModel
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import usecase.GetPassListUseCase

class MultiPassesPresenter(
    private val getPurchasedPassesUseCase: GetPassListUseCase,
    private val passPresentationMapper: PassPresentationMapper
) : LifecyclePresenter<MultiPassesPresenter.MultiPassesView>() {

    interface MultiPassesView: BaseView {
        fun showNoPasses()
        fun showPassesList()
        fun showPasses(passes: List<TariffPresentationModel.PassPresentationModel>)
        fun showLoading()
        fun hideLoading()
        fun close()
        fun showSelectedPasses(selectedPassesIds: List<String>)
    }

    /**
     * The empty state appears when every original pass is selected. For example, 3 of 3 calls
     * showNoPasses, 1 of 3 calls showPassesList, and 0 of 0 also counts as empty.
     */
    fun updateEmptyState(selectedCount: Int, originalCount: Int) {
        if (selectedCount == originalCount) {
            view?.showNoPasses()
        } else {
            view?.showPassesList()
        }
    }

    private suspend fun getPurchasedPasses(): Result<FourthOptionBase, List<PurchasedPass>> {
        return await { getPurchasedPassesUseCase.invoke() }
    }

    /**
     * firsTime is ignored, so every attach reloads the passes.
     */
    override fun onViewAttached(firsTime: Boolean) {
        launchInMainScope {
            view?.showLoading()
            when (val result = getPurchasedPasses()) {
                is Result.Success -> view?.showPasses(passPresentationMapper.toPresentations(result.value))
                is Result.Failure -> Logger.error("Error getting passes")
            }
            // This runs after either branch, so the indicator is hidden even when the load fails.
            view?.hideLoading()
        }
    }

    fun onCloseClicked() {
        view?.close()
    }

    fun onPassesSelected(selectedPassesIds: List<String>) {
        view?.showSelectedPasses(selectedPassesIds)
    }
}

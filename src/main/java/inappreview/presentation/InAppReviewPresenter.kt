/*
 * After each resume, waits three seconds in the background and asks the view to show the review
 * prompt if the status use case succeeds. When the prompt is shown, it stores the current date and
 * tracks an analytics event.
 */
package inappreview.presentation

import analytics.ReviewPromptShownEvent
import analytics.Analytics
import tracking.Tracker
import result.Result
import app.time.DateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import review.ReviewByDateUseCase
import review.ReviewStatusUseCase

class InAppReviewPresenter(
    backgroundScope: CoroutineScope,
    private val hasToShowInAppReviewUseCase: ReviewStatusUseCase,
    private val saveReviewShownDateUseCase: ReviewByDateUseCase,
    private val dateProvider: DateProvider,
    private val tracker: Tracker,
) : LifecyclePresenter<InAppReviewPresenter.InAppReviewView>(backgroundScope = backgroundScope) {

    interface InAppReviewView : BaseView {
        fun showInAppReview()
    }

    fun onReviewPromptShown() {
        // The Job returned by bg is not joined, so the event below can be tracked before the date
        // is stored.
        saveReviewShownDate()
        Analytics.track(ReviewPromptShownEvent(), tracker)
    }

    override fun onResumed() {
        askForInAppReviewDelayed()
    }

    private fun askForInAppReviewDelayed(): Job {
        return bg {
            // Each resume starts a new delayed check; earlier ones are not cancelled
            // here.
            delay(3000)
            // A Failure leaves the prompt hidden. The safe call skips the prompt when view is
            // null.
            when (hasToShowInAppReviewUseCase.getStatus()) {
                is Result.Success -> view?.showInAppReview()
                is Result.Failure -> Unit
            }
        }
    }

    private fun saveReviewShownDate(): Job {
        return bg {
            // The result of this call is not used.
            saveReviewShownDateUseCase.getReviewByDate(dateProvider.now())
        }
    }

    companion object
}

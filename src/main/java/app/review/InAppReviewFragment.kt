/*
 * Shows the platform in-app review prompt when the presenter asks for it. The presenter is
 * attached in initViews and later calls showInAppReview. That requests review info and launches
 * the review flow once the request completes. A failed request finishes the hosting activity; a
 * completed flow tells the presenter the prompt was shown.
 */
package app.review

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.di10.AppDi
import app.base.BaseLayoutFragment
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import app.ext.finishActivity
import inappreviewres.Layouts
import logging.Logger
import org.kodein.di.instance
import inappreview.presentation.InAppReviewPresenter

class InAppReviewFragment : BaseLayoutFragment(Layouts.fragment_inapp_review_request),
    InAppReviewPresenter.InAppReviewView {

    private val presenter: InAppReviewPresenter by AppDi.instance.instance()

    companion object {
        fun newInstance() = InAppReviewFragment()
    }

    private fun requestReview(
        manager: ReviewManager,
        activity: FragmentActivity,
        fragment: InAppReviewFragment,
        task: Task<ReviewInfo>
    ) {
        // A failed request never reaches the presenter; the activity is closed directly.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { onReviewFlowComplete(fragment, it) }
        } else {
            Logger.info("Review was asked but not shown ${task.exception}")
            fragment.finishActivity()
        }
    }

    private fun onReviewFlowComplete(
        fragment: InAppReviewFragment,
        it: Task<Void>
    ) {
        // Runs when the flow completes, whatever the outcome, since the task result is not
        // inspected.
        Logger.info("Review was asked to be shown")
        fragment.presenter.onReviewPromptShown()
    }

    override fun showInAppReview() {
        // If there is no context or activity, nothing is requested and the presenter is not
        // notified.
        context?.let { context ->
            activity?.let { activity ->
                val manager = ReviewManagerFactory.create(context)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener {
                    requestReview(
                        manager,
                        activity,
                        this,
                        it
                    )
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on a fresh start, not when recreated from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }
}

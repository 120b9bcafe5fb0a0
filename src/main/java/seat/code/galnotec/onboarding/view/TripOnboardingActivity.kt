/*
 * Activity whose only content is a new TripOnboardingFragment, created on each createFragment
 * call.
 */
package seat.code.galnotec.onboarding.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.onboarding.view.TripOnboardingFragment

/** The "trip-onboarding" route's screen. */
class TripOnboardingActivity : BaseActivity() {
    override fun createFragment(): Fragment = TripOnboardingFragment()
}

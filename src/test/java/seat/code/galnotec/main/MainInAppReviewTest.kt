/*
 * Checks when the main screen asks for an in-app review. It asks from three completed trips, and
 * not again within 90 days of the last prompt. Each case class starts its own backend. The shared
 * reviewAskedFor helper writes the trip count and last-shown date into the app preferences, opens
 * main, lets the prompt's delay pass, and reads whether the activity is finishing.
 */
package seat.code.galnotec.main

import app.di10.AppDi
import app.preferences2.AppPreferences
import app.review.InAppReviewFragment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import java.util.Date

/**
 * Opens the main screen after [trips] completed trips (the review was last shown on [lastShown], or never),
 * waits past the prompt's delay and tells whether the review was asked for. The app asks Play's real
 * ReviewManager; under Robolectric the request fails, and the screen then closes its activity, which is
 * what shows here that the review was asked for.
 */
private fun reviewAskedFor(trips: Int, lastShown: Date? = null): Boolean {
    val preferences = AppDi.instance.direct.instance<AppPreferences>()
    // Each call adds one completed trip: 3 trips asks, 2 does not.
    repeat(trips) { preferences.incrementCompetedTrips() }
    lastShown?.let { preferences.setLastTimeReviewShown(it) }
    val composer = openMain()
    // Waits for the review fragment to be attached before waiting out the delay.
    awaitMain { composer.childFragmentManager.fragments.filterIsInstance<InAppReviewFragment>().firstOrNull() }
    // Sleeps in real time, not on Robolectric's clock; 3500 ms outlasts the prompt's delay. The
    // awaitMain call that follows passes through the main thread once before isFinishing is read.
    Thread.sleep(3500)
    awaitMain { true }
    return composer.requireActivity().isFinishing
}

private fun startBackend(): BackendServer = Backend.start()

/** Three completed trips and no earlier prompt: the review is asked for. */
@RunWith(AppTestRunner::class)
class MainInAppReviewTest {
    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic @BeforeClass fun start() { backend = startBackend() }

        @JvmStatic @AfterClass fun stop() = backend.stop()
    }

    @Test
    fun enoughTripsAskForReview() = assertEquals(true, reviewAskedFor(trips = 3))
}

/** Two completed trips are not enough. */
@RunWith(AppTestRunner::class)
class MainInAppReviewFewTripsTest {
    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic @BeforeClass fun start() { backend = startBackend() }

        @JvmStatic @AfterClass fun stop() = backend.stop()
    }

    @Test
    fun fewTripsDoNotAskForReview() = assertEquals(false, reviewAskedFor(trips = 2))
}

/** A prompt shown less than three months (90 days) ago holds the next one back, however many trips. */
@RunWith(AppTestRunner::class)
class MainInAppReviewRecentlyShownTest {
    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic @BeforeClass fun start() { backend = startBackend() }

        @JvmStatic @AfterClass fun stop() = backend.stop()
    }

    @Test
    fun promptShownRecentlyIsNotRepeated() {
        // 88 days is inside the 90-day window, so even five trips bring no prompt.
        val daysAgo88 = Date(System.currentTimeMillis() - 88L * 24 * 60 * 60 * 1000)
        assertEquals(false, reviewAskedFor(trips = 5, lastShown = daysAgo88))
    }

    @Test
    fun promptShownLongAgoIsAskedAgain() {
        // 95 days is past the 90-day window, so five trips ask again.
        val daysAgo95 = Date(System.currentTimeMillis() - 95L * 24 * 60 * 60 * 1000)
        assertEquals(true, reviewAskedFor(trips = 5, lastShown = daysAgo95))
    }
}

package app.di13

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The Rx schedulers the app runs its work on.
 */
object RxSchedulers {
    /** For blocking work such as waiting on a device. */
    fun background(): Scheduler = Schedulers.io()
}

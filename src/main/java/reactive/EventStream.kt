package reactive

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/**
 * Updates that arrive over time, ended by completion or an error; a Publisher, as the retry
 * handlers hand it on to retryWhen.
 */
class EventStream<T : Any>(private val observable: Observable<T>) : Publisher<T> {

    fun asObservable(): Observable<T> = observable

    override fun subscribe(subscriber: Subscriber<in T>) =
        observable.toFlowable(BackpressureStrategy.BUFFER).subscribe(subscriber)
}

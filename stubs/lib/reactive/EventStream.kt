// Stand-in for the car-key (KaaS) SDK's client, which this build does not have: the SDK's stream of
// updates, over an RxJava 2 Observable; only the members this app calls.
package reactive

import io.reactivex.Observable

/** Updates that arrive over time, ended by completion or an error. */
class EventStream<T : Any>(private val observable: Observable<T>) {

    fun asObservable(): Observable<T> = observable
}

// Stand-in for the car-key (KaaS) SDK's client, which this build does not have: the SDK's one-shot
// asynchronous value, over an RxJava 2 Single; only the members this app calls.
package reactive

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** One value that arrives later, or an error. */
class AsyncValue<T : Any>(private val single: Single<T>) {

    /** Blocks until the value arrives; an error is thrown. */
    fun get(): T = single.blockingGet()

    fun asSingle(): Single<T> = single

    /** Hands the value or the error to [callback], once. */
    fun subscribe(callback: VirtualKeysCallback<T>): Disposable =
        single.subscribe({ callback.onSuccess(it) }, { callback.onFailure(it) })
}

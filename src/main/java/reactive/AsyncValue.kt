package reactive

import app.operation.Callback
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** One value that arrives later, or an error: what the car-key client hands out for a one-shot call. */
class AsyncValue<T : Any>(private val single: Single<T>) {

    /** Blocks until the value arrives; an error is thrown. */
    fun get(): T = single.blockingGet()

    fun asSingle(): Single<T> = single

    /** Hands the value or the error to [callback], once. */
    fun subscribe(callback: Callback<T>): Disposable =
        single.subscribe({ callback.onSuccess(it) }, { callback.onFailure(it) })
}

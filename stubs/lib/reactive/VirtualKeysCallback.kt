// Stand-in for the car-key (KaaS) SDK's client, which this build does not have: the callback an
// AsyncValue answers through; only the members this app calls.
package reactive

/** Receives either the value or the error of one AsyncValue. */
interface VirtualKeysCallback<T> {
    fun onSuccess(virtualKeys: T)

    fun onFailure(error: Throwable)
}

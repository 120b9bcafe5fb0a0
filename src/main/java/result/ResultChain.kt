package result

/** [flatMap] with a suspending [transform], for chains that call suspending steps. */
suspend fun <E, V, R> Result<E, V>.flatMapSuspend(transform: suspend (V) -> Result<E, R>): Result<E, R> = when (this) {
    is Result.Success -> transform(value)
    is Result.Failure -> this
}

/** Runs [onError] with the error or [onSuccess] with the value. */
inline fun <E, V> Result<E, V>.match(onError: (E) -> Unit, onSuccess: (V) -> Unit) = fold(onSuccess, onError)

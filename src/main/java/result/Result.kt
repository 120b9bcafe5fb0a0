package result

/**
 * The outcome of an operation: a [Success] holding a value or a [Failure] holding an error.
 */
sealed class Result<out E, out V> {
    data class Success<out V>(val value: V) : Result<Nothing, V>()
    data class Failure<out E>(val error: E) : Result<E, Nothing>()

    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Failure

    inline fun <R> fold(success: (V) -> R, failure: (E) -> R): R = when (this) {
        is Success -> success(value)
        is Failure -> failure(error)
    }

    fun getOrNull(): V? = (this as? Success)?.value

    companion object {
        /** The value of [block] as a success, or what [onError] makes of the exception it threw as a failure. */
        inline fun <E, V> catch(onError: (Throwable) -> E, block: () -> V): Result<E, V> = try {
            Success(block())
        } catch (t: Throwable) {
            Failure(onError(t))
        }
    }
}

object ResultFactory {
    fun <V> success(value: V): Result<Nothing, V> = Result.Success(value)
    fun <E> failure(error: E): Result<E, Nothing> = Result.Failure(error)
    fun <E> error(error: E): Result<E, Nothing> = Result.Failure(error)
}

fun <V> success(value: V): Result<Nothing, V> = Result.Success(value)
fun <E> failure(error: E): Result<E, Nothing> = Result.Failure(error)
fun <V> V.asSuccess(): Result<Nothing, V> = Result.Success(this)
fun <E> E.asFailure(): Result<E, Nothing> = Result.Failure(this)

/** A null value becomes a failure with [error]. */
fun <E, V : Any> V?.ofNullable(error: E): Result<E, V> = if (this != null) Result.Success(this) else Result.Failure(error)

inline fun <E, V, R> Result<E, V>.map(transform: (V) -> R): Result<E, R> = when (this) {
    is Result.Success -> Result.Success(transform(value))
    is Result.Failure -> this
}

inline fun <E, V, R> Result<E, V>.mapSuccess(transform: (V) -> R): Result<E, R> = map(transform)

inline fun <E, V, R> Result<E, V>.flatMap(transform: (V) -> Result<E, R>): Result<E, R> = when (this) {
    is Result.Success -> transform(value)
    is Result.Failure -> this
}

inline fun <E, V, R> Result<E, V>.mapFailure(transform: (E) -> R): Result<R, V> = when (this) {
    is Result.Success -> this
    is Result.Failure -> Result.Failure(transform(error))
}

inline fun <E, V, R> Result<E, V>.mapError(transform: (E) -> R): Result<R, V> = mapFailure(transform)

inline fun <E, V> Result<E, V>.onSuccess(action: (V) -> Unit): Result<E, V> {
    if (this is Result.Success) action(value)
    return this
}

inline fun <E, V> Result<E, V>.onFailure(action: (E) -> Unit): Result<E, V> {
    if (this is Result.Failure) action(error)
    return this
}

inline fun <E, V> Result<E, V>.getOrElse(default: (E) -> V): V = when (this) {
    is Result.Success -> value
    is Result.Failure -> default(error)
}

/** Logs a failure and hands the result on unchanged. */
fun <E, V> Result<E, V>.log(): Result<E, V> {
    if (this is Result.Failure) logging.Logger.e("Result failure: $error")
    return this
}

/** Logs the throwable and hands it back. */
fun <T : Throwable> T.log(): T {
    logging.Logger.e(this)
    return this
}

/** A value served from a cache, as a success. */
fun <V> cached(value: V): Result<Nothing, V> = Result.Success(value)

/** Runs [block]; its value becomes a success and anything it throws a failure. */
inline fun <V> tryCatchToResult(block: () -> V): Result<Throwable, V> = try {
    Result.Success(block())
} catch (e: Throwable) {
    Result.Failure(e)
}

/** [fold] with the failure branch first. */
inline fun <E, V, R> Result<E, V>.foldMap(failureMapper: (E) -> R, successMapper: (V) -> R): R =
    fold(success = successMapper, failure = failureMapper)

/** Combines two results: [transform] runs only when both succeed; otherwise the first failure is returned. */
inline fun <E, A, B, R> ResultFactory.zip(first: Result<E, A>, second: Result<E, B>, transform: (A, B) -> R): Result<E, R> =
    first.flatMap { a -> second.map { b -> transform(a, b) } }

/** Maps both sides of a result. */
inline fun <E, V, E2, V2> Result<E, V>.map(onSuccess: (V) -> V2, onFailure: (E) -> E2): Result<E2, V2> = when (this) {
    is Result.Success -> Result.Success(onSuccess(value))
    is Result.Failure -> Result.Failure(onFailure(error))
}

/** Success(Unit) when this is a success whose value passes [predicate], else Failure(Unit). */
inline fun <E, V> Result<E, V>.ifSuccess(predicate: (V) -> Boolean): Result<Unit, Unit> = when (this) {
    is Result.Success -> if (predicate(value)) Result.Success(Unit) else Result.Failure(Unit)
    is Result.Failure -> Result.Failure(Unit)
}

/** This result with its success value replaced by [value]; a failure stays as it is. */
fun <E, R> Result<E, *>.switchValue(value: R): Result<E, R> = when (this) {
    is Result.Success -> Result.Success(value)
    is Result.Failure -> this
}

/** Reaches the error behind wrappers: the last cause in a throwable's cause chain. */
object ErrorLogger {
    fun unwrap(t: Throwable): Throwable = generateSequence(t) { it.cause }.last()

    /** Logs [t] and gives back the error behind it. */
    fun log(t: Throwable): Throwable = unwrap(t).also { logging.Logger.e(it) }
}

/** Goes on with [transform] of the value (read as the receiver) on success; a failure passes through. */
inline fun <E, V, R> Result<E, V>.bind(transform: V.() -> Result<E, R>): Result<E, R> = flatMap { it.transform() }

/** Like [bind], for a suspending step. */
suspend fun <E, V, R> Result<E, V>.sequenceSuspend(transform: suspend V.() -> Result<E, R>): Result<E, R> = when (this) {
    is Result.Success -> value.transform()
    is Result.Failure -> this
}

/** Hands the result, success or failure, to [action] and gives it back. */
inline fun <E, V> Result<E, V>.doOnResolution(action: (Result<E, V>) -> Unit): Result<E, V> = also(action)

/** Turns a failure into what [transform] gives for its error; a success passes through. */
inline fun <E, V, E2> Result<E, V>.recover(transform: (E) -> Result<E2, V>): Result<E2, V> = when (this) {
    is Result.Success -> this
    is Result.Failure -> transform(error)
}

/**
 * The error a chain of wrapping exceptions carries: the innermost cause, or this error when it has
 * no cause.
 */
fun Throwable.unwrap(): Throwable = generateSequence(this) { error -> error.cause?.takeIf { it !== error } }.last()

/** Runs [next] only when this is a success, ignoring its value; a failure is passed on as it is. */
inline fun <E, V, R> Result<E, V>.andIfSuccess(next: () -> Result<E, R>): Result<E, R> = when (this) {
    is Result.Success -> next()
    is Result.Failure -> this
}

/** The receiver as a success (a collection of parts that are all present). */
fun <V> V.mapToResult(): Result<Unit, V> = Result.Success(this)

/** [transform] of the value of a success; a failure stays as it is, whatever its error. */
inline fun <V, R> Result<*, V>.withSuccess(transform: (V) -> Result<*, R>): Result<Any?, R> = when (this) {
    is Result.Success -> transform(value)
    is Result.Failure -> this
}

/** An arrow Either as a Result: Left becomes the failure, Right the success. */
fun <E, V> arrow.core.Either<E, V>.toResult(): Result<E, V> = fold({ Result.Failure(it) }, { Result.Success(it) })

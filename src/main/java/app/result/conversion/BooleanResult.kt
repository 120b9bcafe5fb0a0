package app.result.conversion

import result.Result

/** A check's outcome as a result: true succeeds and false fails, neither carrying a value. */
fun Boolean.asResult(): Result<Unit, Unit> = if (this) Result.Success(Unit) else Result.Failure(Unit)

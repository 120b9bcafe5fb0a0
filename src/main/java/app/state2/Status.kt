/*
 * Four singleton statuses; an exhaustive when must handle each one.
 */
package app.state2

sealed class Status {

    object Pending : Status()

    object Active : Status()

    object Closed : Status()

    object Expired : Status()
   }

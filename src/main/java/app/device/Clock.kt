/*
 * Returns wall-clock time in epoch milliseconds from System.currentTimeMillis through an instance
 * method.
 */
package app.device

class Clock {
    fun currentMillis(): Long = System.currentTimeMillis()
}

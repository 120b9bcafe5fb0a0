/*
 * Contract for objects that supply a value of type T to be put into JSON.
 */
package app.json

interface JsonPutable<out T> {
    fun forJsonPut(): T
}

/*
 * Defines one action that takes no arguments and returns nothing.
 */
package command

interface Command {
    fun execute()
}

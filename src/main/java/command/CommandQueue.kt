/*
 * Runs a fixed list of commands in list order; an exception skips the remaining ones.
 */
package command

class CommandQueue(private val commands: List<Command>) {

    fun executeAll() {
        for (command in commands) {
            command.execute()
        }
    }
}

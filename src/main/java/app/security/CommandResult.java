/*
 * Immutable holder of one CommandStatus, created only through of; the enum splits success from
 * no-device, no-handler, BLE, timeout and unknown failures.
 */
package app.security;

public class CommandResult {
    private final CommandStatus status;

    public enum CommandStatus {
        SUCCESSFUL,
        ERROR_NO_DEVICE_CONNECTED,
        ERROR_NO_DEVICE_CAN_HANDLE_REQUEST,
        ERROR_BLE_COMMUNICATION_FAILED,
        ERROR_TIMEOUT,
        ERROR_UNKNOWN
    }

    private CommandResult(CommandStatus commandStatus) {
        this.status = commandStatus;
    }

    public static CommandResult of(CommandStatus status) {
        return new CommandResult(status);
    }

    public CommandStatus getStatus() {
        return this.status;
    }

}

/*
 * Each class is a TrackingEvent whose params map is rebuilt from its constructor values on every
 * read; the button and dialog events carry one fixed entry, while LockCommandEvent and
 * TripStateEvent carry what they are given.
 */
package analytics.event

import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError

// The car trip sheet's events (J32a): its buttons, its Bluetooth dialogs, each lock command's outcome
// and the trip state when the trip is finished.

class LockCarEvent : TrackingEvent {
    override val params: Map<String, String> get() = mapOf("Button" to "Lock")
}

class UnlockCarEvent : TrackingEvent {
    override val params: Map<String, String> get() = mapOf("Button" to "Unlock")
}

class BluetoothDisabledEvent : TrackingEvent {
    override val params: Map<String, String> get() = mapOf("Dialog" to "Bluetooth disabled")
}

class BluetoothConnectionLostEvent : TrackingEvent {
    override val params: Map<String, String> get() = mapOf("Dialog" to "Bluetooth connection lost")
}

/** A lock or unlock command, how long it took and, when it failed, why. */
class LockCommandEvent(
    private val command: CommandType,
    private val duration: Long,
    private val error: ContinentalClientCommandError? = null
) : TrackingEvent {
    /**
     * The constant's name is sent as the Command value, so renaming a constant changes the tracked
     * text.
     */
    enum class CommandType { LOCK, UNLOCK }

    /**
     * Result is Failed exactly when an error was passed, and Reason falls back to an empty string
     * when error?.reason is null; for example, UNLOCK taking 850 with no error gives
     * Command=UNLOCK, Duration=850, Result=Succeeded, Reason empty.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Command" to command.name,
            "Duration" to duration.toString(),
            "Result" to if (error == null) "Succeeded" else "Failed",
            "Reason" to (error?.reason ?: "")
        )
}

/** The trip's state (its screen's name) and its vehicle. */
class TripStateEvent(private val state: String, private val vehicleId: String) : TrackingEvent {
    /**
     * The state is sent as given under Screen, and the vehicle goes under the key Vehicle, not
     * Vehicle id as in the trip events.
     */
    override val params: Map<String, String> get() = mapOf("Screen" to state, "Vehicle" to vehicleId)
}

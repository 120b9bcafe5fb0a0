package app.ecu.model;

/**
 * Enum representing vehicle models.
 */

public enum VehicleModel {
    RABBIT,
    SAE,
    RCK,
    RCK_2,
    MOUSE,
    UNDEFINED;

    /**
     * Returns a VehicleModel enum constant from a given string, ignoring case.
     * If no matching constant is found, returns UNDEFINED.
     *
     * @param text the string representation of the vehicle model
     * @return the corresponding VehicleModel enum constant, or UNDEFINED if not found
     */
    public static VehicleModel fromString(String text) {
        // Compares against the constant names in declaration order; the first match wins.
        for (VehicleModel d : VehicleModel.values()) {
            // A null text never matches, so null also gives UNDEFINED.
            if (d.toString().equalsIgnoreCase(text)) {
                return d;
            }
        }
        // Fallback for unknown, empty or null text.
        return UNDEFINED;
    }
}

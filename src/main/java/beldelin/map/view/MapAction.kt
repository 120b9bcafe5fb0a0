package beldelin.map.view

/**
 * What the user did on the map that the host screen reacts to.
 */
sealed class MapAction {
    /** The user moved the map by hand, which closes what the host shows over it. */
    object Back : MapAction()

    /** The user asked to center the map on their own position. */
    object CenterUser : MapAction()
}

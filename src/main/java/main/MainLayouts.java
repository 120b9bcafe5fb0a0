/*
 * Holds layout ids as constants. dialogInfo names the same layout as player_header, and
 * dialogDecision the same as player_settings, so each pair inflates alike.
 */
package main;

import seat.code.galnotec.R;

/**
 * The shared layouts of the main resource set.
 */
public final class MainLayouts {
    public static final int player_controls = R.layout.player_controls;
    public static final int player_header = R.layout.player_header;
    public static final int dialogInfo = R.layout.player_header;
    public static final int player_settings = R.layout.player_settings;
    public static final int dialogDecision = player_settings;

    private MainLayouts() {
    }
}

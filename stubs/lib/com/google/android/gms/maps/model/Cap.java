// Stands in for the Google Maps SDK (play-services-maps), which cannot draw on these machines.
// Nothing is drawn: state is kept in memory so callers run and can be read back. Only the members
// this app calls.
package com.google.android.gms.maps.model;

public class Cap {
    private final int type;

    protected Cap(int type) { this.type = type; }

    public int getType() { return type; }
}

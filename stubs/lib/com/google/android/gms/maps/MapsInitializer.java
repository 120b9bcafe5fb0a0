// Stands in for the Google Maps SDK (play-services-maps), which cannot draw on these machines.
// Nothing is drawn: state is kept in memory so callers run and can be read back. Only the members
// this app calls.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private static Renderer renderer;

    private MapsInitializer() {}

    /** Takes the preferred renderer and reports it back at once through [callback]; returns 0 (success). */
    public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        // The preferred renderer is always reported back as taken, while the SDK may report a
        // different renderer from the one asked for.
        renderer = preferredRenderer == null ? Renderer.LATEST : preferredRenderer;
        if (callback != null) callback.onMapsSdkInitialized(renderer);
        return 0;
    }

    public static int initialize(Context context) {
        return initialize(context, null, null);
    }

    /** The renderer taken by [initialize], null before it ran (read-back for tests). */
    public static synchronized Renderer getRenderer() { return renderer; }
}

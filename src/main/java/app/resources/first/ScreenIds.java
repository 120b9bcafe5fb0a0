package app.resources.first;

/**
 * View ids that the screen bindings in app.ui.screens look up, under the names they use.
 */
public final class ScreenIds {

    public static final int imageView = R.id.image_view;
    public static final int frameLayout = R.id.frame_layout;
    public static final int textView = R.id.text_view;

    private ScreenIds() {
    }
}

/*
 * Re-exports three app view ids under the names the row bindings use; the private constructor
 * keeps the class from being instantiated.
 */
package rowres;

import seat.code.galnotec.R;

/**
 * The view ids that the row bindings in app.binding.row look up, under the names they use.
 */
public final class RowViewIds {

    public static final int titleId = R.id.title;
    public static final int actionButtonId = R.id.action_button;
    public static final int subtitleId = R.id.subtitle;

    private RowViewIds() {
    }
}

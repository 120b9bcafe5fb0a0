package formres;

import seat.code.galnotec.R;

/** The view ids the form bindings look up. */
public final class FormViewIds {
    public static final int closeButtonId = R.id.close;
    public static final int contentFrameId = R.id.create_step_container;
    public static final int messageTextId = R.id.create_step_message;

    private FormViewIds() {
    }
}

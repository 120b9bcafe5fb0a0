/*
 * Maps each form view id from R.id to a named constant; some names differ from their ids, as
 * contentFrameId for R.id.create_step_container and messageTextId for R.id.create_step_message.
 */
package formres;

import seat.code.galnotec.R;

/** The view ids the form bindings look up. */
public final class FormViewIds {
    public static final int closeButtonId = R.id.close;
    public static final int contentFrameId = R.id.create_step_container;
    /**
     * Not the same value as ResourceIds.messageTextId, which reads R.id.messageText, so qualify by
     * class when both are in use.
     */
    public static final int messageTextId = R.id.create_step_message;

    public static final int headerTextId = R.id.header_text;
    public static final int formContainerId = R.id.form_container;
    public static final int labelTextId = R.id.label_text;
    public static final int emailLayoutId = R.id.email_layout;
    public static final int emailInputId = R.id.email_input;
    public static final int passwordLayoutId = R.id.password_layout;
    public static final int passwordInputId = R.id.password_input;
    public static final int phoneLayoutId = R.id.phone_layout;
    public static final int phoneInputId = R.id.phone_input;
    public static final int nameLayoutId = R.id.name_layout;
    public static final int nameInputId = R.id.name_input;
    public static final int submitButtonId = R.id.submit_button;
    public static final int cancelButtonId = R.id.cancel_button;
    public static final int addressLayoutId = R.id.address_layout;
    public static final int addressInputId = R.id.address_input;
    public static final int cityLayoutId = R.id.city_layout;
    public static final int cityInputId = R.id.city_input;
    /**
     * Likewise differs from ResourceIds.footerTextId, which reads R.id.footerText.
     */
    public static final int footerTextId = R.id.footer_text;

    /**
     * Private so the class is never instantiated.
     */
    private FormViewIds() {
    }
}

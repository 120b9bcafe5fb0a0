/*
 * Maps the dialog form binding's field names onto resource ids, so the binding refers to one
 * place. titleText here and CardIds.titleText are both R.id.title_text, so the same id serves both
 * bindings.
 */
package app.form;

import seat.code.galnotec.R;

/**
 * The view ids that the dialog form binding looks up, under the names it uses.
 */
public final class FormIds {

    public static final int submitButton = R.id.submit_button;
    public static final int collapsingToolbar = R.id.collapsing_toolbar;
    public static final int emailLayout = R.id.email_layout;
    public static final int emailInput = R.id.email_input;
    public static final int passwordLayout = R.id.password_layout;
    public static final int passwordInput = R.id.password_input;
    public static final int errorText = R.id.error_text;
    public static final int coordinator = R.id.coordinator;
    public static final int nameLayout = R.id.name_layout;
    public static final int nameInput = R.id.name_input;
    public static final int phoneLayout = R.id.phone_layout;
    public static final int phoneInput = R.id.phone_input;
    public static final int titleText = R.id.title_text;
    public static final int toolbar = R.id.toolbar;

    private FormIds() {
    }
}

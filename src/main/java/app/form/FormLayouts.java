/*
 * Exposes the dialog form's layout resource under the name the bindings use.
 */
package app.form;

import seat.code.galnotec.R;

/**
 * The layouts that the form bindings in app.ui inflate.
 */
public final class FormLayouts {

    public static final int dialogForm = R.layout.form_dialog;

    private FormLayouts() {
    }
}

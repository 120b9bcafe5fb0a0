/*
 * Names the two layout ids under clearer constants; the private constructor keeps the class from
 * being instantiated.
 */
package formres;

import seat.code.galnotec.R;

/** The layouts the form bindings inflate. */
public final class FormLayoutIds {
    public static final int dialogLayoutId = R.layout.fragment_create_profile;

    public static final int formLayoutId = R.layout.form_scroll;

    private FormLayoutIds() {
    }
}

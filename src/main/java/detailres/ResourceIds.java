/*
 * Each constant is read straight from R.id under a clearer name, such as headerBindingId for
 * R.id.headerBinding; the class only groups them so the bindings share one set of names.
 */
package detailres;

import seat.code.galnotec.R;

/** The view ids that the car trip sheet's bindings look up (DetailBinding, LoadingBinding). */
public final class ResourceIds {

    public static final int headerBindingId = R.id.headerBinding;
    public static final int fragmentContainerId = R.id.fragmentContainer;
    public static final int energyTextId = R.id.energyText;
    public static final int primaryButtonId = R.id.primaryButton;
    public static final int titleTextId = R.id.titleText;
    public static final int detailTextId = R.id.detailText;
    public static final int secondaryButtonId = R.id.secondaryButton;
    public static final int footerTextId = R.id.footerText;
    public static final int contentLayoutId = R.id.contentLayout;
    public static final int barrierId = R.id.barrier;
    public static final int tertiaryButtonId = R.id.tertiaryButton;
    public static final int progressBarId = R.id.progressBar;
    public static final int messageTextId = R.id.messageText;

    /**
     * Private so the class is never instantiated; it exists only for its static ids.
     */
    private ResourceIds() {
    }
}
